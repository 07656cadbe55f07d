/*
 * Runs the service's numbered messages on the handler's thread, turning results of scanning,
 * connecting and verification into connect-label changes, toasts and link teardown. Messages 3, 4
 * and 6 set the label to not connected, connecting and connected. Messages 9 and 7 reset it after
 * a failed scan or connect, 8 and 11 tear the link down, and 10 starts connectDevice once the scan
 * has matched. Every branch that changes the notifier also reposts it.
 */
package com.dormelin.ble.Notification;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

final class ServiceHandler extends Handler {

	private NotificationService service;

	ServiceHandler(NotificationService notificationService) {
		service = notificationService;
	}

	@Override
	public final void handleMessage(Message message) {
		// The close drops the notifier: what its connect left pending (the scan's timeout, the connect wait) ends here.
		if (service.notifier == null)
			return;
		if (message.what == 3) {
			service.notifier.setConnectState(0);
			service.notifier.refresh();
		} else if (message.what == 4) {
			service.notifier.setConnectState(1);
			service.notifier.refresh();
		} else if (message.what == 6) {
			service.notifier.setConnectState(2);
			service.notifier.refresh();
			// Only for series 6, and only while versionChecked is false, connecting also requests
			// the battery limits.
			if (!service.versionChecked && AppConfig.isSeries(service.modelCode, "6"))
				service.requestBatteryLimits();
			if (AppConfig.isSeries(service.modelCode, "5") || AppConfig.isSeries(service.modelCode, "1")
					|| service.modelCode.equals("80") || service.modelCode.equals("30")) {
			}
		} else if (message.what == 7) {
			service.checkConnection();
			service.notifier.setConnectState(0);
			service.notifier.refresh();
		} else if (message.what == 8) {
			service.bleConnection.disconnect();
			service.bleConnection.close();
			service.scanActive = false;
			Toast.makeText(service, R.string.please_open_app_and_enter_password, Toast.LENGTH_SHORT).show();
		} else if (message.what == 9) {
			service.notifier.setConnectState(0);
			service.notifier.refresh();
			Toast.makeText(service, R.string.mycar_main_search_no_car, Toast.LENGTH_SHORT).show();
		} else if (message.what == 10)
			service.connectDevice();
		else if (message.what == 11) {
			service.bleConnection.disconnect();
			service.bleConnection.close();
			service.scanActive = false;
			Toast.makeText(service, R.string.bluetooth_receive_data_fail, Toast.LENGTH_SHORT).show();
		} else if (message.what == 12) {
			// A wrong password clears scanActive but leaves the link as it is.
			service.scanActive = false;
			Toast.makeText(service, R.string.bluetooth_password_error, Toast.LENGTH_SHORT).show();
		} else if (message.what == 13) {
		} else if (message.what == 14)
			service.scanActive = false;
		else if (message.what == 0)
			Toast.makeText(service, R.string.please_add_car, Toast.LENGTH_SHORT).show();
	}
}
