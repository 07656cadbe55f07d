package com.dormelin.module.SOLOWHEEL;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * CarFragment's receiver of BluetoothAdapter.ACTION_STATE_CHANGED: Bluetooth turned on connects
 * through handler message 5; turned off drops the link (7) and shows the disconnected page (14).
 */
final class BluetoothStateReceiver extends BroadcastReceiver {

    private CarFragment fragment;

    BluetoothStateReceiver(CarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CarFragmentHandler handler = fragment.handler;
        if (handler == null) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            handler.sendEmptyMessage(5);
        } else if (state == BluetoothAdapter.STATE_OFF) {
            handler.sendEmptyMessage(7);
            handler.sendEmptyMessage(14);
        }
    }
}
