/*
 * BLE scan callback that hands each result (device and signal strength) to a ScanResultRunnable on
 * the UI thread, so the activity's list and dialogs are changed there; the advertisement bytes are
 * dropped.
 */
package com.dormelin.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * 扫描结果回调函数
 */
final class LeScanResultCallback implements BluetoothAdapter.LeScanCallback {

    /**
     * 所引用的MainActivity对象
     */
    final MainActivity activity;

    /**
     * MainActivity中使用的扫描结果回调函数类的构造函数
     */
    LeScanResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeScan(final BluetoothDevice bluetoothDevice,
            final int rssi, byte[] bytes) {
        activity.runOnUiThread(new ScanResultRunnable(this, bluetoothDevice,
                rssi));
    }
}
