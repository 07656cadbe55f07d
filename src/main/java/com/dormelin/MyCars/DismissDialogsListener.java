/*
 * Click handler that dismisses both the location dialog and the pin dialog on the search screen.
 * It then resumes BLE scanning through the activity's resumeScanning helper.
 */
package com.dormelin.MyCars;

import android.view.View;

final class DismissDialogsListener implements View.OnClickListener {
	private SearchDevicesActivity activity;

	DismissDialogsListener(SearchDevicesActivity searchDevicesActivity) {
		this.activity = searchDevicesActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.locationDialog.dismiss();
		this.activity.pinDialog.dismiss();
		SearchDevicesActivity.resumeScanning(this.activity);
	}
}
