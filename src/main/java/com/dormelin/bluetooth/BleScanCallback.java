package com.dormelin.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dormelin.util.MyApplication;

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
		// The current car's Bluetooth name is the one looked for; finding it stops the scan and
		// connects, and the state listener then hears onServicesDiscovered.
		if (device.getName() != null
				&& device.getName().equals(MyApplication.getInstance().getCurrentCar().getPlate())) {
			if (bleManager.stateListener != null) {
				bleManager.scan(false);
				bleManager.connect(device);
			}
		}
	}
}
