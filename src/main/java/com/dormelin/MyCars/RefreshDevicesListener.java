/*
 * Refresh handler that does nothing unless AppConfig.scanEnabled is set. When it is set, it
 * empties the scan list, updates the adapter, restarts the BLE scan and hides the progress
 * overlay.
 */
package com.dormelin.MyCars;

import android.view.View;

import com.dormelin.util.AppConfig;

final class RefreshDevicesListener implements View.OnClickListener {
	private SearchDevicesActivity activity;

	RefreshDevicesListener(SearchDevicesActivity searchDevicesActivity) {
		this.activity = searchDevicesActivity;
	}

	@Override
	public final void onClick(View v) {

			if (AppConfig.scanEnabled) {
				// Clearing the list lets devices seen before be added again, since
				// AddScannedDeviceTask skips names that are already listed.
				this.activity.scanResults.clear();
				this.activity.deviceAdapter.notifyDataSetChanged();
				this.activity.bleManager.scan(false);
				this.activity.bleManager.scan(true);
				this.activity.progressLayout.setVisibility(View.GONE);
			}


	}
}
