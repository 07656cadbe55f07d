/*
 * Popup dismiss listener that does nothing when the popup closes.
 */
package com.dormelin.Recordroute;

import android.widget.PopupWindow;

final class NoOpPopupDismissListener implements PopupWindow.OnDismissListener
{
	@Override
	public final void onDismiss()
	{
	}
}
