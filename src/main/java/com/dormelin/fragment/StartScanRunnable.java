/*
 * Starts a BLE scan on activity.bluetoothAdapter with results going to activity.leScanCallback;
 * StopScanRunnable stops it by passing that same callback.
 */
package com.dormelin.fragment;

/**
 * 启动扫描任务
 */
final class StartScanRunnable implements Runnable {

	/**
	 * 所引用的MainActivity对象
	 */
	private MainActivity activity;
	
	/**
	 * MainActivity中使用的启动扫描任务类的构造函数
	 */
	StartScanRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.bluetoothAdapter.startLeScan(activity.leScanCallback);
	}
}
