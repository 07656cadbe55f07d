package com.dormelin.Recordroute;

import android.widget.PopupWindow;

/**
 * Nothing needs to happen when the popup closes.
 */
final class PopupDismissListener2 implements PopupWindow.OnDismissListener
{
	@Override
	public final void onDismiss()
	{
	}
}
