/*
 * Runnable scheduled by ActionPathView.startRecording; each run sends the same prebuilt frame
 * through bleManager, skipping the send while Bluetooth is not connected.
 */
package com.dormelin.MyCars.ActionRecorder;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.BleManager;

final class FrameSendTask implements Runnable {

	private SocketPacket frame;
	private ActionPathView recorder;
	
	FrameSendTask(ActionPathView actionPathView, SocketPacket frame) {
		this.recorder = actionPathView;
		this.frame = frame;
	}
	
	@Override
	public final void run() {
		if (BleManager.getInstance().isConnected()) {
            recorder.bleManager.sendPacket(frame);
		}
	}

}
