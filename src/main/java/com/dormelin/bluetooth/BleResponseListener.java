package com.dormelin.bluetooth;

import com.dormelin.MyInformation.frame.SocketPacket;

/**
 * BLE 帧响应通知接口
 */
public interface BleResponseListener {

	/**
	 * 收到车辆回复帧时调用
	 * 
	 * @param packet 解析后的数据帧
	 */
	void onResponse(SocketPacket packet);

	/**
	 * 多次重试仍未收到回复时调用
	 * 
	 * @param packetType 发送的包类型
	 */
	void onError(int packetType);
}
