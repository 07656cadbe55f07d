/*
 * Click handler that dismisses the location dialog and opens the system location settings screen.
 */
package com.dormelin.MyCars;

import android.content.Intent;
import android.view.View;

final class OpenLocationSettingsListener implements View.OnClickListener {
	private SearchDevicesActivity activity;

	OpenLocationSettingsListener(SearchDevicesActivity searchDevicesActivity) {
		this.activity = searchDevicesActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.locationDialog.dismiss();
		// This action string is Settings.ACTION_LOCATION_SOURCE_SETTINGS.
		Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		this.activity.startActivity(intent);
	}
}
