/*
 * Heartbeat body that startHeartbeat runs about once a second; it sends a blank frame only while
 * fastInfoMode is on.
 */
package com.dormelin.bluetooth;

import com.dormelin.util.AppConfig;

/**
 * 状态轮询任务 — 连接期间定时发送心跳帧维持连接
 */
final class StatePollTask implements Runnable {

	private BleManager manager;

	StatePollTask(BleManager bleManager) {
		manager = bleManager;
	}

	@Override
	public final void run() {
		if (AppConfig.fastInfoMode) {
			getClass().getName();
			manager.sendPacket(CarDataCodec.createBlankFrame());
		}
	}
}
