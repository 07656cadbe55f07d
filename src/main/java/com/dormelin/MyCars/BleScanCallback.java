/*
 * Receives legacy BLE scan callbacks and posts each device and RSSI to the activity's UI thread as
 * an AddScannedDeviceTask. The scan list and adapter are only changed there.
 */
package com.dormelin.MyCars;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class BleScanCallback implements BluetoothAdapter.LeScanCallback {
	final SearchDevicesActivity activity;

	BleScanCallback(SearchDevicesActivity searchDevicesActivity) {
		this.activity = searchDevicesActivity;
	}

	@Override
	public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		this.activity.runOnUiThread(new AddScannedDeviceTask(this, device, rssi));
	}
}
