/*
 * Dialog button handler that calls CheckVActivity.retryCheck for its activity first, then
 * dismisses the dialog.
 */
package com.dormelin.MyCars;

import android.content.DialogInterface;

final class RetryDismissListener implements DialogInterface.OnClickListener {

	private CheckVActivity activity;
	
	RetryDismissListener(CheckVActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		CheckVActivity.retryCheck(activity);
		dialog.dismiss();
	}
}
