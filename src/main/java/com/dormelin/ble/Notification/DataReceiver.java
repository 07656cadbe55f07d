/*
 * Receives status broadcasts and passes the packet bodies to the service's processStatusPacket,
 * dropping packets without a body. Fast-information packets also refresh the service's car data
 * and model code from the application's current car. They are processed only when the link is up
 * to the device named as the car's plate, while car-action packets skip that check.
 */
package com.dormelin.ble.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;

final class DataReceiver extends BroadcastReceiver {

	private NotificationService service;

	DataReceiver(NotificationService notificationService) {
		service = notificationService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AppConfig.ACTION_FAST_INFORMATION)) {
			if (intent.hasExtra("FastInformation")) {
				SocketPacket packet = new SocketPacket(
						intent.getByteArrayExtra("FastInformation"));
				if (packet.body != null) {
					byte body[] = packet.body;
					// Car data and model code are replaced on every fast-information packet that
					// has a body, even when the plate check below then skips it.
					service.carData = MyApplication.getInstance().getCurrentCar();
					service.modelCode = service.carData.getBrand();
					if (service.bleConnection.isConnected()
							&& service.bleConnection
									.getConnectedDeviceName().equals(service.carData.getPlate()))
						service.processStatusPacket(body);
				}
			}
		} else if (intent.getAction().equals(AppConfig.ACTION_CAR_ACTION)) {
			SocketPacket actionPacket = new SocketPacket(
					intent.getByteArrayExtra("Action"));
			if (actionPacket.body != null) {
				byte actionBody[] = actionPacket.body;
				service.processStatusPacket(actionBody);
			}
		}
	}

}
