package com.dormelin.ble.Notification;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps looking for the current car after a scan was asked for: whenever no scan or connection is
 * under way and the car is not online, it starts a new scan on the main thread. It ends once the
 * car is online or the notification is closed (inferred from startScan and the scan flags).
 */
final class ScanThread extends Thread {
	private final NotificationService service;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	ScanThread(NotificationService notificationService) {
		service = notificationService;
	}

	@Override
	public final void run() {
		while (service.startRequested && !NotificationService.deviceOnline && service.notifier != null) {
			if (!service.scanActive && service.bluetoothAdapter.isEnabled()
					&& !service.bleConnection.isConnected() && !service.bleConnection.isConnecting()) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						service.startScan();
					}
				});
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
		service.startRequested = false;
	}
}
