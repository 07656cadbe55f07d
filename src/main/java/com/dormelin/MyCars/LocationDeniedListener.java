/*
 * Click handler for refusing location. It dismisses the location dialog and warns that location is
 * needed.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

final class LocationDeniedListener implements View.OnClickListener {
	private SearchDevicesActivity activity;

	LocationDeniedListener(SearchDevicesActivity searchDevicesActivity) {
		this.activity = searchDevicesActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.locationDialog.dismiss();
		// Duration 1 is Toast.LENGTH_LONG.
		Toast.makeText(
				this.activity,
				R.string.bluetooth_need_location_deny,
				1).show();
	}
}
