/*
 * Runs one request on the manager's executor. It claims a reply slot, calls sendAndWait up to
 * three times with a one-second wait, and hands the first reply to the response listener. If none
 * comes it calls onError and posts CANMessageNullEvent with the request's length value, then
 * empties the slot.
 */
package com.dormelin.bluetooth;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.eventbus.BluetoothEvent.CANMessageNullEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 请求发送任务 — 异步发送命令并等待响应，支持重试
 */
final class RequestTask implements Runnable {

	private BleManager manager;
	private SocketPacket request;

	RequestTask(BleManager bleManager, SocketPacket pkt) {
		manager = bleManager;
		request = pkt;
	}

	@Override
	public final void run() {
		int queueIndex = manager.addRequest();
		SocketPacket response = null;
		// A refused send returns null at once, so attempts can end quickly.
		for (int attempt = 0; attempt < 3; attempt++) {
			response = manager.sendAndWait(queueIndex, request, 1000);
			if (response != null) {
				if (manager.responseListener != null) {
					manager.responseListener.get().onResponse(response);
				}
				break;
			}
		}
		if (response == null && manager.responseListener != null) {
			manager.responseListener.get().onError(request.length);
		}
		if (response == null) {
			// Screens that subscribe instead of listening (the robot's) hear the timeout here.
			EventBus.getDefault().post(new CANMessageNullEvent(request.length));
		}
		manager.removeRequest(queueIndex);
	}
}
