/*
 * Handles one BLE scan result on the UI thread. A named device is added to activity.scannedDevices
 * once per name, if the name contains the model, brand or version marker. While the car page is
 * visible and no password dialog is up, the open search dialog's list is refreshed. If the dialog
 * is closed, the delayed show starts instead; otherwise showProgress(false) is called.
 */
package com.dormelin.fragment;

import android.bluetooth.BluetoothDevice;

import com.dormelin.JavaBean.solowheel.DeviceData;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;

/**
 * 扫描得到的广播结果任务
 */
final class ScanResultRunnable implements Runnable {

    /**
     * 所引用的LeScanResultCallback对象
     */
    final LeScanResultCallback outer;

    /**
     * 扫描到的蓝牙设备
     */
    private BluetoothDevice device;

    /**
     * 信号强度
     */
    private int rssi;

    /**
     * LeScanResultCallback中使用的扫描任务类的构造函数
     */
    ScanResultRunnable(LeScanResultCallback outer, BluetoothDevice device,
            int rssi) {
        this.outer = outer;
        this.device = device;
        this.rssi = rssi;
    }

    @Override
    public final void run() {
        // Results without a name are dropped entirely, so they neither grow the list nor touch the
        // dialogs.
        if (device.getName() != null) {
            boolean notScanYet = true;
            for (DeviceData dd : outer.activity.scannedDevices) {
                // Duplicates are matched by name, not address, so two devices with the same name
                // appear once, keeping the first one's signal strength.
                if (dd.device.getName().equals(device.getName())) {
                    notScanYet = false;
                    break;
                }
            }
            if (notScanYet == true) {
                DeviceData data = new DeviceData();
                data.device = device;
                data.rssi = rssi;
                String name = data.device.getName();
                if (name != null && name.length() > 0
                        && (name.contains(DisplayUnits.modelPrefix)
                            || name.contains(DisplayUnits.brandName)
                            || name.contains(DisplayUnits.versionCode))) {
                    outer.activity.scannedDevices.add(data);
                }
            }
            if (outer.activity.carFragment.isVisible()
                    && outer.activity.passwordDialog.isShowing() == false) {
                // Each result that arrives while the dialog is closed starts another delay thread.
                if (outer.activity.searchDialog.isShowing() == false) {
                    new Thread(new ShowDialogDelayRunnable(this)).start();
                } else {
                    outer.activity.searchDialog.adapter
                            .setDevices(outer.activity.scannedDevices);
                    outer.activity.searchDialog.adapter
                            .notifyDataSetChanged();
                }
            } else {
                outer.activity.showProgress(false);
            }
        }
    }
}
