/*
 * Sends one of two fixed command packets over the adapter's Bluetooth connection each time the
 * head-lamp switch changes, choosing the payload by the new switch state. Unlike the
 * atmosphere-lamp listener, it leaves the list rows untouched. While the connection is down it
 * only shows a toast, so the switch stays toggled although no command was sent.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConstants;

/**
 * 前灯开关：通过蓝牙发送开/关命令
 */
final class HeadLampCheckListener implements CompoundButton.OnCheckedChangeListener {

    private LightSettingAdapter adapter;

    HeadLampCheckListener(LightSettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both packets share type, length, flag, compression and every reserved byte except
        // reserved[4]. That byte is 0x0B when checked and 0x0C when unchecked.
        if (isChecked) {
            SocketPacket setPacket = new SocketPacket();
            setPacket.type = 8;
            setPacket.length = 257229078;
            setPacket.flag = 5;
            setPacket.reserved[0] = (byte) 0xB2;
            setPacket.reserved[1] = (byte) 0x00;
            setPacket.reserved[2] = (byte) 0x00;
            setPacket.reserved[3] = (byte) 0x00;
            setPacket.reserved[4] = (byte) 0x0B;
            setPacket.reserved[5] = (byte) 0x00;
            setPacket.reserved[6] = (byte) 0x00;
            setPacket.reserved[7] = (byte) 0x00;
            setPacket.compression = AppConstants.UNCOMPRESSED;
            // Connection state is checked right before each send. A packet built while
            // disconnected is dropped, not queued for later.
            if (adapter.bleConnection.isConnected()) {
                adapter.bleConnection.sendPacket(setPacket);
            } else {
                Toast.makeText(adapter.context, R.string.bluetooth_connect_break,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            SocketPacket setPacket = new SocketPacket();
            setPacket.type = 8;
            setPacket.length = 257229078;
            setPacket.flag = 5;
            setPacket.reserved[0] = (byte) 0xB2;
            setPacket.reserved[1] = (byte) 0x00;
            setPacket.reserved[2] = (byte) 0x00;
            setPacket.reserved[3] = (byte) 0x00;
            setPacket.reserved[4] = (byte) 0x0C;
            setPacket.reserved[5] = (byte) 0x00;
            setPacket.reserved[6] = (byte) 0x00;
            setPacket.reserved[7] = (byte) 0x00;
            setPacket.compression = AppConstants.UNCOMPRESSED;
            if (adapter.bleConnection.isConnected()) {
                adapter.bleConnection.sendPacket(setPacket);
            } else {
                Toast.makeText(adapter.context, R.string.bluetooth_connect_break,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
