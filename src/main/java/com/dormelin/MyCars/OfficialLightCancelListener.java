/*
 * Cancel handler for the add-light confirm dialog. It clears the activity's addPending flag, hides
 * the overlay view (8 is View.GONE) and dismisses the dialog.
 */
package com.dormelin.MyCars;

import android.view.View;

final class OfficialLightCancelListener implements View.OnClickListener {
	private AddOfficialLightForV8Activity activity;

	OfficialLightCancelListener(AddOfficialLightForV8Activity addOfficialLightActivity) {
		this.activity = addOfficialLightActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.addPending = false;
		this.activity.overlayView.setVisibility(8);
		this.activity.confirmDialog.dismiss();
	}
}
