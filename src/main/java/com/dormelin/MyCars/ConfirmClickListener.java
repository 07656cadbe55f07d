/*
 * Confirm button of the apply dialog: it runs activity.onApplyConfirmed first and only then
 * dismisses confirmDialog.
 */
package com.dormelin.MyCars;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	private BrightLightsPreviewForV8Activity activity;

	ConfirmClickListener(BrightLightsPreviewForV8Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onApplyConfirmed();
		activity.confirmDialog.dismiss();
	}
}
