/*
 * Stops the BLE scan begun with activity.leScanCallback; the callback must be the same object
 * given to startLeScan for the scan to stop.
 */
package com.dormelin.fragment;

/**
 * 停止扫描任务
 */
final class StopScanRunnable implements Runnable {
	
	/**
	 * 所引用的MainActivity对象
	 */
	private MainActivity activity;
	
	/**
	 * MainActivity中使用的停止扫描任务类的构造函数
	 */
	StopScanRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
	}
}
