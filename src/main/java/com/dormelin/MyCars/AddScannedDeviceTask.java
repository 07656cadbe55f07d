/*
 * Runs on the UI thread for each BLE scan hit. It appends the device and its RSSI to the
 * activity's scan list, unless a device with the same name is already listed, and then refreshes
 * the adapter.
 */
package com.dormelin.MyCars;

import android.bluetooth.BluetoothDevice;

import java.util.Iterator;

final class AddScannedDeviceTask implements Runnable {
	private BleScanCallback owner;
	private BluetoothDevice device;
	private int rssi;

	AddScannedDeviceTask(BleScanCallback bleScanCallback, BluetoothDevice device, int rssi) {
		this.owner = bleScanCallback;
		this.device = device;
		this.rssi = rssi;
	}

	@Override
	public final void run() {
		// Devices that report no name are never listed. Because of this, every stored entry has a
		// non-null name, which the comparison below relies on.
		if (device.getName() != null) {
			boolean isNewDevice = true;
			Iterator iterator = owner.activity.scanResults.iterator();

			while (iterator.hasNext()) {
				ScannedDevice scannedDevice = (ScannedDevice) iterator.next();
				// Duplicates are matched by name alone. Two devices with the same name show as one
				// entry, and that entry keeps the first RSSI seen.
				if (scannedDevice.device.getName().equals(this.device.getName())) {
					isNewDevice = false;
					break;
				}
			}

			if (isNewDevice) {
				ScannedDevice newDevice = new ScannedDevice((byte) 0);
				newDevice.device = this.device;
				newDevice.rssi = this.rssi;
				owner.activity.scanResults.add(newDevice);
				this.owner.activity.deviceAdapter.notifyDataSetChanged();
			}
		}

	}
}
