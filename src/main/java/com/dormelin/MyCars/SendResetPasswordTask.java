/*
 * Uses the same connection wait as the other send tasks, then sends a type 8 packet carrying six
 * ASCII '0' characters, trying up to five times. The result goes to the activity's handler: 9 when
 * the reply's first reserved byte is 1, 10 for any other reply, 6 when no reply comes, and 5 when
 * the device is not connected.
 */
package com.dormelin.MyCars;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConstants;

final class SendResetPasswordTask implements Runnable {
	private SearchDevicesActivity activity;

	SendResetPasswordTask(SearchDevicesActivity searchDevicesActivity) {
		this.activity = searchDevicesActivity;
	}

	@Override
	public final void run() {
		while (!this.activity.bleManager.isConnected()
				&& !this.activity.bleManager.isDisconnected()
				&& this.activity.connectPending
				&& this.activity.bleManager.isBluetoothEnabled()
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
			packet.length = 257229574;
			packet.compression = AppConstants.UNCOMPRESSED;

			// six ASCII '0' characters
			for (int index = 0; index < 6; ++index) {
				// 48 is the ASCII code for '0'.
				packet.reserved[index] = 48;
			}

			packet.reserved[6] = 0;
			packet.reserved[7] = 0;

			boolean failed = true;
			for (int attempt = 0; attempt < 5; ++attempt) {
				// Uses the activity's existing connectionHandle rather than taking a new request
				// slot, so nothing is released afterward. A null reply means nothing came back
				// within the wait.
				SocketPacket reply = this.activity.bleManager.sendAndWait(this.activity.connectionHandle,
						packet, 1000);
				if (reply != null) {
					if (reply.reserved[0] == 1) {
						this.activity.handler.sendEmptyMessage(9);
					} else {
						this.activity.handler.sendEmptyMessage(10);
					}

					failed = false;
					break;
				}
			}

			if (failed) {
				this.activity.handler.sendEmptyMessage(6);
			}
		} else {
			this.activity.handler.sendEmptyMessage(5);
		}

	}
}
