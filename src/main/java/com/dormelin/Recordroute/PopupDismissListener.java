/*
 * Popup dismiss listener that takes no action when the window closes.
 */
package com.dormelin.Recordroute;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	@Override
	public final void onDismiss() {
	}
	
}
