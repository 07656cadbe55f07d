/*
 * Sends one fixed request over the BLE link, blocking for the replies, and reads six battery
 * limits from the reply into the service. versionQueryRunning stays true for the whole run. The
 * request session is registered before sending and removed at the end.
 */
package com.dormelin.ble.Notification;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;

final class StatusQueryTask implements Runnable {

	private NotificationService service;

	StatusQueryTask(NotificationService notificationService) {
		service = notificationService;
	}

	@Override
	public final void run() {
		service.versionQueryRunning = true;
		SocketPacket request = new SocketPacket();
		request.type = 8;
		request.length = 257229076;
		request.flag = 5;
		request.compression = AppConstants.UNCOMPRESSED;
		request.reserved[0] = 0;
		request.reserved[1] = 0;
		request.reserved[2] = 0;
		request.reserved[3] = 15;
		request.reserved[4] = 0;
		request.reserved[5] = 0;
		request.reserved[6] = 0;
		request.reserved[7] = 0;
		int session = service.bleConnection.addRequest();
		int i = 0;
		// Up to four tries of 2000 ms each, about 8 s at worst. A try with no reply or no body
		// moves on, and the first reply with a body ends the loop; for example, two timeouts and
		// then a reply make three sends.
		for (i = 0; i < 4; i++) {
			SocketPacket response = service.bleConnection.sendAndWait(session, request, 2000);
			if (response == null || response.body == null)
				continue;
			byte body[] = response.body;
			// AppConfig.readShort reads the six limits at offsets 108, 110 up to 118, two apart.
			service.batteryLimit1 = AppConfig.readShort(108, body);
			service.batteryLimit2 = AppConfig.readShort(110, body);
			service.batteryLimit3 = AppConfig.readShort(112, body);
			service.batteryLimit4 = AppConfig.readShort(114, body);
			service.batteryLimit5 = AppConfig.readShort(116, body);
			service.batteryLimit6 = AppConfig.readShort(118, body);
			String limits = service.batteryLimit1 + " " + service.batteryLimit2 + " " + service.batteryLimit3 + " "
					+ service.batteryLimit4 + " " + service.batteryLimit5 + " " + service.batteryLimit6 + " ";
			// The notifier is null after a close, so the repost is guarded.
			if (service.notifier != null)
				service.notifier.refresh();
			AppConfig.parseStatus(body);
			break;
		}

		// A failing removal is swallowed so that the running flag is still cleared.
		try {
			service.bleConnection.removeRequest(session);
		} catch (Exception exception) {
		}
		service.versionQueryRunning = false;
	}
}
