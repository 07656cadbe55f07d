/*
 * Closes the apply confirmation dialog; onApplyConfirmed is not called here, so nothing is
 * applied.
 */
package com.dormelin.MyCars;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private BrightLightsPreviewForV8Activity activity;

	DismissClickListener(BrightLightsPreviewForV8Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}

}
