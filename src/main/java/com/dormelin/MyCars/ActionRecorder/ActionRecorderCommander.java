/*
 * Builds type-8 recording-control packets and sends them through the BleManager held by the
 * ActionPlayView given to the constructor. A method does nothing unless Bluetooth is supported and
 * the singleton BleManager reports a connection. All three packets share the same type, length,
 * flag and compression values and differ only in their eight reserved bytes.
 */
package com.dormelin.MyCars.ActionRecorder;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;

public final class ActionRecorderCommander {
	/**
	 * This view's ble field carries every packet, so it must be non-null whenever a send passes
	 * the connection check.
	 */
	private ActionPlayView player;
	
	public ActionRecorderCommander(ActionPlayView player) {
		this.player = player;
	}
	
	
	/**
	 * Start and stop differ only in reserved[0], which is 1 here and 0 in sendStopRecording; the
	 * other seven bytes are zero in both.
	 */
	public final void sendStartRecording() {
		if (AppConfig.bluetoothSupported) {
			BleManager ble = BleManager.getInstance();
			if (ble.isConnected()) {
				SocketPacket packet = new SocketPacket();
				packet.type = 8;
				packet.length = 257230852;
				packet.flag = 5;
				packet.reserved[0] = 1;
				packet.reserved[1] = 0;
				packet.reserved[2] = 0;
				packet.reserved[3] = 0;
				packet.reserved[4] = 0;
				packet.reserved[5] = 0;
				packet.reserved[6] = 0;
				packet.reserved[7] = 0;
				packet.compression = AppConstants.UNCOMPRESSED;

				this.player.ble.sendPacket(packet);

			}
		}
	}

	
	public final void sendStopRecording() {
		if (AppConfig.bluetoothSupported) {
			BleManager ble = BleManager.getInstance();
			if (ble.isConnected()) {
				SocketPacket packet = new SocketPacket();
				packet.type = 8;
				packet.length = 257230852;
				packet.flag = 5;
				packet.reserved[0] = 0;
				packet.reserved[1] = 0;
				packet.reserved[2] = 0;
				packet.reserved[3] = 0;
				packet.reserved[4] = 0;
				packet.reserved[5] = 0;
				packet.reserved[6] = 0;
				packet.reserved[7] = 0;
				packet.compression = AppConstants.UNCOMPRESSED;
				
				this.player.ble.sendPacket(packet);
				
			}
		}
	}
	

	/**
	 * Packs the short into reserved[2..3] and the int into reserved[4..7], in the byte order that
	 * AppConfig's converters return. reserved[0] is set to 1, as in sendStartRecording.
	 */
	public final void sendParameters(int value, short valueDescription) {
		if (AppConfig.bluetoothSupported) {
			BleManager ble = BleManager.getInstance();
			if (ble.isConnected()) {
				byte[] fourBytes = AppConfig.intToBytes(value);
				byte[] twoBytes = AppConfig.shortToBytes(
						valueDescription);

				SocketPacket packet = new SocketPacket();
				packet.type = 8;
				packet.length = 257230852;
				packet.flag = 5;
				packet.reserved[0] = 1;
				packet.reserved[1] = 0;
				packet.reserved[2] = twoBytes[0];
				packet.reserved[3] = twoBytes[1];
				packet.reserved[4] = fourBytes[0];
				packet.reserved[5] = fourBytes[1];
				packet.reserved[6] = fourBytes[2];
				packet.reserved[7] = fourBytes[3];
				packet.compression = AppConstants.UNCOMPRESSED;

				this.player.ble.sendPacket(packet);
			}
		}
	}
}
