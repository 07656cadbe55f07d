/*
 * Builds SocketPacket frames with type 8, flag 5, a fixed length value and no compression, and
 * sends them over the activity's bleLink; the eight reserved bytes carry the payload. sendActivate
 * and sendDeactivate differ only in reserved[0], 1 versus 0, and sendDriveCommand packs a turn and
 * a forward value after a leading 1. Each send returns silently when Bluetooth is unsupported or
 * BleManager reports no connection. The four int fields hold limits set by the seek-bar listeners
 * and read back through getters; no send method reads them.
 */
package com.dormelin.MyCars;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.CarState;
import com.dormelin.util.DriveMode;

// used to send packets through the BLE interface for remote control drive commands
public final class ControlSender {
	
	private MyCarControlActivity activity;
	private int forwardSpeed;
	private int balanceOffset;
	private int turnMin;
	private int turnMax;
	
	public ControlSender(MyCarControlActivity a) {
		activity = a;
		forwardSpeed = 11436;
		// -5718 is minus half of 11436, the same relation ControlUpListener keeps when it sets
		// both values.
		balanceOffset = -5718;
		turnMin = -4000;
		turnMax = 4000;
	}
	
	public final void setForwardSpeed(int speed) {
		forwardSpeed = speed;
	}
	
	public final int getForwardSpeed() {
		return forwardSpeed;
	}
	
	public final void setBalanceOffset(int offset) {
		balanceOffset = offset;
	}
	
	public final int getBalanceOffset() {
		return balanceOffset;
	}
	
	public final void setTurnMin(int min) {
		turnMin = min;
	}
	
	public final int getTurnMin() {
		return turnMin;
	}
	
	public final void setTurnMax(int max) {
		turnMax = max;
	}
	
	public final int getTurnMax() {
		return turnMax;
	}
	
	public final void sendActivate() {
		
		if(!AppConfig.bluetoothSupported || !BleManager.getInstance().isConnected())
			return;
		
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
		
		activity.bleLink.sendPacket(packet);
	}
	
	public final void sendDeactivate() {
		
		if(!AppConfig.bluetoothSupported || !BleManager.getInstance().isConnected())
			return;
		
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
		
		activity.bleLink.sendPacket(packet);
	}
	
	public final void sendDriveCommand(int forward, short turn) {
		
		// Drive commands also need the car in remoteControl state or balance mode; e.g. a car in
		// shutdown state and rookie mode sends nothing.
		if(!AppConfig.bluetoothSupported || !BleManager.getInstance().isConnected() ||
		   (activity.carData.getDeviceInfo() != CarState.remoteControl && activity.carData.getSettings() != DriveMode.balance))
			return;
		
		byte[] forwardFlags = AppConfig.intToBytes(forward);
		// turn is widened from short to int; only the first two of its four bytes go into
		// reserved[2] and reserved[3], while all four forward bytes fill reserved[4] to
		// reserved[7].
		byte[] turnFlags = AppConfig.intToBytes(turn);
		
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.length = 257230852;
		packet.flag = 5;
		packet.reserved[0] = 1;
		packet.reserved[1] = 0;
		packet.reserved[2] = turnFlags[0];
		packet.reserved[3] = turnFlags[1];
		packet.reserved[4] = forwardFlags[0];
		packet.reserved[5] = forwardFlags[1];
		packet.reserved[6] = forwardFlags[2];
		packet.reserved[7] = forwardFlags[3];
		
		packet.compression = AppConstants.UNCOMPRESSED;
		
		activity.bleLink.sendPacket(packet);
	}
}
