/*
 * Dialog button handler that calls CheckVActivity.confirmCheck for its activity first, then
 * dismisses the dialog.
 */
package com.dormelin.MyCars;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener {

	private CheckVActivity activity;
	
	ConfirmDismissListener(CheckVActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		CheckVActivity.confirmCheck(activity);
        dialog.dismiss();
	}
}
