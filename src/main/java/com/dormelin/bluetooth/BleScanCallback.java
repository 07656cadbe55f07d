package com.dormelin.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * BLE 扫描回调
 */
final class BleScanCallback implements BluetoothAdapter.LeScanCallback {

	/**
	 * BleManager must pass this same instance to both startLeScan and stopLeScan for the scan to
	 * stop.
	 */
	private BleManager bleManager;

	BleScanCallback(BleManager manager) {
		bleManager = manager;
	}

	@Override
	public final void onLeScan(BluetoothDevice device, int rssi, byte[] record) {
		if (device.getName() != null) {
			device.getName();
		}

		if (bleManager.stateListener != null) {
			bleManager.stateListener.get();
		}
	}
}
