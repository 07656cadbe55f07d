/*
 * Turns each change of the atmosphere-lamp switch into a fixed Bluetooth command packet and then
 * edits the rows that follow the switch in the adapter's list. Turning it on inserts the two extra
 * atmosphere rows, and turning it off removes them. The listener reads and changes the adapter's
 * package-visible context, bleConnection and itemTypes fields directly, so the indices used here
 * depend on the order in which LightSettingAdapter builds that list.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConstants;

final class AtmosphereLampCheckListener implements CompoundButton.OnCheckedChangeListener {

    private LightSettingAdapter adapter;

    AtmosphereLampCheckListener(LightSettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two branches build the same packet except reserved[4], which is 0x0F when checked
        // and 0x10 when unchecked.
        if (isChecked) {
            SocketPacket setPacket = new SocketPacket();
            setPacket.type = 8;
            setPacket.length = 257229078;
            setPacket.flag = 5;
            setPacket.reserved[0] = (byte) 0xB2;
            setPacket.reserved[1] = (byte) 0x00;
            setPacket.reserved[2] = (byte) 0x00;
            setPacket.reserved[3] = (byte) 0x00;
            setPacket.reserved[4] = (byte) 0x0F;
            setPacket.reserved[5] = (byte) 0x00;
            setPacket.reserved[6] = (byte) 0x00;
            setPacket.reserved[7] = (byte) 0x00;
            setPacket.compression = AppConstants.UNCOMPRESSED;
            // When disconnected, a toast is shown and no packet is sent, but the row insertion
            // below still runs, so the list follows the switch rather than the device.
            if (adapter.bleConnection.isConnected()) {
                adapter.bleConnection.sendPacket(setPacket);
            } else {
                Toast.makeText(adapter.context, R.string.bluetooth_connect_break,
                        Toast.LENGTH_SHORT).show();
            }
            // Types 3 and 5 go in at positions 1 and 2, right after the switch at position 0. With
            // the initial list [2, 4] this gives [2, 3, 5, 4].
            adapter.itemTypes.add(1, 3);
            adapter.itemTypes.add(2, 5);
            adapter.notifyItemRangeInserted(1, 2);
            // After the two inserts, the size is 3 or less only when the list held a single entry.
            // In that case type 4 is appended at index 3, so [2] becomes [2, 3, 5, 4].
            if (adapter.itemTypes.size() <= 3) {
                adapter.itemTypes.add(3, 4);
                adapter.notifyItemInserted(3);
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
            setPacket.reserved[4] = (byte) 0x10;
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
            // The size guard keeps both removals in range. Index 2 is removed before index 1 so
            // that index 1 still names the same entry; the reverse order would drop the wrong row.
            // For example, [2, 3, 5, 4] becomes [2, 4].
            if (adapter.itemTypes.size() >= 3) {
                adapter.itemTypes.remove(2);
                adapter.itemTypes.remove(1);
                adapter.notifyItemRangeRemoved(1, 2);
            }
        }
    }
}
