/*
 * Does nothing when the popup window closes; it only satisfies the dismiss callback.
 */
package com.dormelin.MyInformation.IamCoach;

import android.widget.PopupWindow;

/**
 * 实现OnDismissListener接口监听popwindow的消失
 * 
 *
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	public void onDismiss() {
	}
}
