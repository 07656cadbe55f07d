/*
 * Decides the next step after a BLE connection attempt, first blocking for up to fifteen
 * one-second sleeps while the link is still connecting, so it runs off the main thread.
 */
package com.dormelin.ble.Notification;

import com.dormelin.util.AppConfig;

final class ConnectWaitTask implements Runnable {

	private NotificationService service;

	ConnectWaitTask(NotificationService notificationService) {
		service = notificationService;
	}

	@Override
	public final void run() {
		int i = 0;
		// wait up to 15 seconds for the connection attempt to finish
		while (!service.bleConnection.isConnected() && !service.bleConnection.isDisconnected() && service.bleConnection.isConnecting()
				&& service.bleConnection.isBluetoothEnabled() && i < 15) {
			i++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		service.scanActive = false;
		if (!service.bleConnection.isConnected()) {
			// Message 7 makes the handler check the connection and reset the connect label.
			service.messageHandler.sendEmptyMessage(7);
		} else {
			String s = service.deviceVersionStore.getVersion(service.carData.getName());
			// An empty stored version for this car name triggers a version query. A version above
			// passwordFreeVersion, or series 0, needs the stored password.
			if ("".equals(s.trim()))
				service.queryVersion();
			else if (s.compareTo(AppConfig.passwordFreeVersion) > 0 || AppConfig.isSeries(service.modelCode, "0")) {
				// Stored passwords -1 and -2 both post 8, which tears the link down and asks for
				// the password in the app.
				if (service.deviceVersionStore.getPassword(service.carData.getName()) == -1)
					service.messageHandler.sendEmptyMessage(8);
				else if (service.deviceVersionStore.getPassword(service.carData.getName()) == -2)
					service.messageHandler.sendEmptyMessage(8);
				else
					service.verifyDevice();
			} else
				service.onDeviceOnline();
		}
	}
}
