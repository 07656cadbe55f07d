/*
 * Handles a tap on an action row: with no Bluetooth connection it shows a short toast, otherwise
 * it passes the file's name as returned by getName, not the stripped display text, to the
 * adapter's callback onPlay.
 */
package com.dormelin.module.Robot.ActionList;

import android.view.View;
import android.widget.Toast;

import com.dormelin.JavaBean.Robot.ActionFile;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;

/**
 * 动作点击监听器
 */
final class ActionFileClickListener implements View.OnClickListener {

    private ActionFileAdapter adapter;

    private ActionFile file;

    ActionFileClickListener(ActionFileAdapter adapter, ActionFile file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        if (!BleManager.getInstance().isConnected()) {
            Toast.makeText(adapter.context, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            // With no callback set, a connected tap does nothing.
            if (adapter.callback != null) {
                adapter.callback.onPlay(file.getName());
            }
        }
    }
}
