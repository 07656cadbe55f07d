/*
 * Pairs a scanned Bluetooth device with its RSSI reading, which the device list turns into signal
 * bars.
 */
package com.dormelin.MyCars;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的设备包装类
 */
final class ScannedDevice {
    public BluetoothDevice device;
    public int rssi;

    private ScannedDevice() {}

    ScannedDevice(byte b) {
        this();
    }
}
