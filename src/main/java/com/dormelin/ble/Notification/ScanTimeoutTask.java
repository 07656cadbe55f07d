/*
 * Stops the LE scan. If scanStarted is still set, no device matched, so scanActive is cleared and
 * message 9 reports that no car was found.
 */
package com.dormelin.ble.Notification;

final class ScanTimeoutTask implements Runnable {

	private NotificationService service;

	ScanTimeoutTask(NotificationService notificationService) {
		service = notificationService;
	}

	@Override
	public final void run() {
		service.bluetoothAdapter.stopLeScan(service.scanCallback);
		if (service.scanStarted) {
			service.scanActive = false;
			service.messageHandler.sendEmptyMessage(9);
		}
	}
}
