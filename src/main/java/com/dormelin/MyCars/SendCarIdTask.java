/*
 * Sends a car id to the connected device. While a connection is still in progress and
 * connectPending holds, it polls once a second. It then sends a type 8 packet carrying the id as
 * six ASCII digits, trying up to five times. The result goes to the activity's handler as message
 * 8 or 7 when a reply comes, 6 when no reply comes, and 5 when the device is not connected.
 */
package com.dormelin.MyCars;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConstants;

final class SendCarIdTask implements Runnable {
	private SearchDevicesActivity activity;
	private int carId;

	SendCarIdTask(SearchDevicesActivity searchDevicesActivity, int carId) {
		this.activity = searchDevicesActivity;
		this.carId = carId;
	}

	@Override
	public final void run() {
		// The wait ends as soon as any condition fails, including when Bluetooth is turned off or
		// a scan task clears connectPending.
		while (!this.activity.bleManager.isConnected() && !this.activity.bleManager.isDisconnected()
				&& this.activity.connectPending && this.activity.bleManager.isBluetoothEnabled()
				&& this.activity.bleManager.isConnecting()) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (this.activity.bleManager.isConnected()) {
			SocketPacket packet = new SocketPacket();
			packet.type = 8;
			packet.flag = 5;
			packet.length = 257229575;
			packet.compression = AppConstants.UNCOMPRESSED;

			// six ASCII digits of the car id, most significant first
			int digit = this.carId % 10;
			int rest = this.carId / 10;
			for (int index = 5; index >= 0; index--) {
				packet.reserved[index] = (byte) (digit + 48);
				digit = rest % 10;
				rest /= 10;
			}

			packet.reserved[6] = 0;
			packet.reserved[7] = 0;
			// The request slot is released after the attempts whatever the outcome. A failure to
			// release it is ignored.
			int handle = this.activity.bleManager.addRequest();
			boolean failed = true;

			for (int attempt = 0; attempt < 5; ++attempt) {
				// A null reply means nothing came back within the wait, so the next attempt
				// follows. A reply whose first reserved byte is 1 sends message 8, and any other
				// reply sends 7.
				SocketPacket reply = this.activity.bleManager.sendAndWait(handle, packet, 1000);
				if (reply != null) {
					if (reply.reserved[0] == 1) {
						this.activity.handler.sendEmptyMessage(8);
					} else {
						this.activity.handler.sendEmptyMessage(7);
					}

					failed = false;
					break;
				}
			}

			try {
				this.activity.bleManager.removeRequest(handle);
			} catch (Exception ignored) {
			}

			// All five attempts returned null.
			if (failed) {
				this.activity.handler.sendEmptyMessage(6);
			}
		} else {
			this.activity.handler.sendEmptyMessage(5);
		}

	}
}
