/*
 * Runnable that, when run, reads the bluetooth-not-open string resource through the service it was
 * built with.
 */
package com.dormelin.ble.Notification;

import com.dormelin.ble.R;

final class BluetoothClosedNotifier implements Runnable {
	private NotificationService service;

	BluetoothClosedNotifier(NotificationService notificationService) {
		service = notificationService;
	}

	@Override
	public final void run() {
		service.getString(R.string.bluetooth_no_open);
	}
}
