/*
 * Uploads a byte array to the car in chunks over bluetoothManager, one acknowledged packet at a
 * time, posting progress to activity.handler. After each failed or missing reply it asks
 * activity.prepareUpload for the offset to resume from. After too many failures it posts message 7
 * and blocks on activity.lock until Confirm or Cancel sets isSending and notifies. Success ends
 * with messages 8 (100) and 1, abort with message 0, and both call sendMode(3).
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Message;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.DeviceInfoConst;

final class MusicSendThread extends Thread {

	private MusicSettingActivity activity;
	private byte[] data;
	private int offset = 0;
	/**
	 * Counts failures over the whole transfer: a good chunk doesn't reset it, only a Confirm does,
	 * so the 26th failure overall triggers the pause.
	 */
	private int retryCount = 0;

	MusicSendThread(MusicSettingActivity activity,
			byte[] data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run() {
		int dataLength = data.length;
		while (this.offset < dataLength) {
			Message progressMessage = new Message();
			// Percent sent before this chunk: offset 400 of 1000 bytes gives 40.
			progressMessage.arg1 = (int) ((float) this.offset / dataLength * 100.0F);
			progressMessage.what = 8;
			this.activity.handler.sendMessage(progressMessage);
			new StringBuilder().append(this.offset).append(" ").append(dataLength);
			// Checked on each pass so the loop stops once the activity is destroyed.
			if (this.activity.isDestroyed) {
				break;
			}
			byte[] result;
			if (dataLength - this.offset > 80) {
				result = MusicSettingActivity.copyBlock80(data, this.offset);
			}else {
				result = MusicSettingActivity.copyBytes(data, dataLength - this.offset, this.offset);
			}
			// The chunk length goes into reserved[0..3] and the other four reserved bytes are
			// zeroed.
			byte[] lengthBytes = AppConfig.intToBytes(result.length);
			int length = result.length;
			SocketPacket packet = new SocketPacket();
			packet.type = -2;
			packet.length = AppConfig.headerLength;
			packet.flag = 5;
			packet.reserved[0] = lengthBytes[0];
			packet.reserved[1] = lengthBytes[1];
			packet.reserved[2] = lengthBytes[2];
			packet.reserved[3] = lengthBytes[3];
			packet.reserved[4] = 0;
			packet.reserved[5] = 0;
			packet.reserved[6] = 0;
			packet.reserved[7] = 0;
			packet.compression = AppConstants.UNCOMPRESSED;
			packet.encryption = DeviceInfoConst.ENCRYPTED;
			packet.body = result;
			new StringBuilder().append(result.length).append(" changdu ")
					.append(AppConfig.bytesToHex(packet.body));
			SocketPacket reply = this.activity.bluetoothManager.sendAndWait(this.activity.sessionId,
					packet, 1000);
			if (reply != null) {
				new StringBuilder()
						.append(AppConfig
								.bytesToHex(reply.reserved))
						.append("传输成功");
				// A reply whose first reserved int is 1 acknowledges the chunk. offset then
				// advances by the chunk's own length, so a shorter last chunk is counted exactly.
				if (1 == AppConfig.readInt(0, reply.reserved)) {
					if (this.offset + length < this.data.length) {
						this.offset += length;
				} else {
						this.offset += length;
						Message doneMessage = new Message();
						doneMessage.arg1 = 100;
						doneMessage.what = 8;
						this.activity.handler.sendMessage(doneMessage);
						this.activity.sendMode(3);
						this.activity.handler.sendEmptyMessage(1);
						break;
					}
				}
				else {
					this.retryCount += 1;
					if (this.retryCount > 25) {
						MusicSettingActivity.isSending = false;
						this.activity.handler.sendEmptyMessage(7);
						synchronized (this.activity.lock) {
							try {
								this.activity.lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (MusicSettingActivity.isSending == true) {
								this.offset = this.activity.prepareUpload(this.offset);
								this.retryCount = 0;
								continue;
							} else {
								this.activity.sendMode(3);
								this.activity.handler.sendEmptyMessage(0);
								this.activity.dialog.dismiss();
							}
							break;
						}
					}
					this.offset = this.activity.prepareUpload(this.offset);
				}
				continue;	
				
			}
			else {
				// A null reply is a failure too: failures 1 to 25 retry at once from
				// prepareUpload's offset, and the 26th pauses for the dialog.
				this.retryCount += 1;
				if (this.retryCount <= 25) {
					this.offset = this.activity.prepareUpload(this.offset);
					continue;
				}
				MusicSettingActivity.isSending = false;
				this.activity.handler.sendEmptyMessage(7);
				synchronized (this.activity.lock) {
					try {
						this.activity.lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (MusicSettingActivity.isSending == true) {
						this.offset = this.activity.prepareUpload(this.offset);
						this.retryCount = 0;
						continue;
					}
					this.activity.sendMode(3);
					this.activity.handler.sendEmptyMessage(0);
					this.activity.dialog.dismiss();
					break;
				}
			}
		}
	}
}
