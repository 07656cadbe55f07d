/*
 * Makes the clicked row the selected mode. It updates the adapter and redraws the check mark at
 * once, then sends the mode to the device if connected. The local selection changes even when
 * disconnected, so the list can show a mode the device never received.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.view.View;
import android.widget.Toast;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;

final class ModeClickListener implements View.OnClickListener {
    private int position;
    private ModeAdapter adapter;

    ModeClickListener(ModeAdapter modeAdapter, int i) {
        super();
        this.adapter = modeAdapter;
        this.position = i;
    }

    public final void onClick(View view) {
        this.adapter.selectedMode = this.position;
        this.adapter.notifyDataSetChanged();

        if (!adapter.bleManager.isConnected()) {
            Toast.makeText(this.adapter.context, R.string.bluetooth_connect_break, Toast.LENGTH_SHORT).show();
        } else {
            SocketPacket packet = new SocketPacket();
            packet.type = 8;
            packet.length = AppConfig.CMD_LIGHT_MODE;
            packet.flag = 5;
            // The mode travels as a single byte in reserved[0] with no body; a position of 200
            // would become byte -56.
            packet.reserved[0] = (byte) this.adapter.selectedMode;
            packet.reserved[1] = 0;
            packet.reserved[2] = 0;
            packet.reserved[3] = 0;
            packet.reserved[4] = 0;
            packet.reserved[5] = 0;
            packet.reserved[6] = 0;
            packet.reserved[7] = 0;
            // Unlike the uncompressed read in ModeAdapter, this write is flagged compressed.
            packet.compression = AppConstants.COMPRESSED;
            this.adapter.bleManager.sendPacket(packet);
        }
    }
}
