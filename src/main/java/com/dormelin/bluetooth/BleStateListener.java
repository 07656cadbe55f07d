package com.dormelin.bluetooth;

/**
 * BLE 状态变化通知接口
 */
public interface BleStateListener {

	/**
	 * BLE 连接断开时调用
	 */
	void onDisconnected();

	/**
	 * GATT 服务发现结束时调用 (成功或失败)
	 */
	void onServicesDiscovered();
}
