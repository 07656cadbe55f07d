package com.dormelin.JavaBean.solowheel;

import android.bluetooth.BluetoothDevice;

/**
 * A vehicle found by the Bluetooth scan, with its signal strength, for the device pickers.
 */
public class DeviceData {
    public BluetoothDevice device;
    public int rssi;
}
