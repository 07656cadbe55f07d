/*
 * LE scan callback that looks for the device whose name equals the car's plate. A match stops
 * scanning and clears scanStarted so that ScanTimeoutTask stays silent. It then stores the device
 * and posts message 10, on which the handler calls connectDevice.
 */
package com.dormelin.ble.Notification;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

	private NotificationService service;

	DeviceScanCallback(NotificationService notificationService) {
		service = notificationService;
	}

	@Override
	public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (service.carData != null && device != null && device.getName() != null) {
			if (device.getName().equals(service.carData.getPlate())) {
				service.scanStarted = false;
				service.setScanning(false);
				service.targetDevice = device;
				service.messageHandler.sendEmptyMessage(10);
			}
		}
	}

}
