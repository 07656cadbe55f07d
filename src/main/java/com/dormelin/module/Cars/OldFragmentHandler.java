/*
 * Handles messages for the old car screen. Code 2 feeds the packet body to
 * WheelDataHelper.applyStatusFrame and refreshes CarFunctionFragmentOld's info views. Codes 3 and
 * 6 both request a new car packet, code 4 shows a connection-failure toast, and other codes are
 * ignored.
 */
package com.dormelin.module.Cars;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;

final class OldFragmentHandler extends Handler {
    private CarFunctionFragmentOld fragment;

    OldFragmentHandler(CarFunctionFragmentOld fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 2) {
            // msg.obj must be a SocketPacket here; a null body skips both the parse and the
            // refresh.
            SocketPacket packet = (SocketPacket) msg.obj;
            if (packet.body != null) {
                WheelDataHelper.applyStatusFrame(packet.body);
                fragment.updateCarInfoViews();
            }
        } else if (msg.what == 3) {
            fragment.requestCarPacket();
        } else if (msg.what == 4) {
            Toast.makeText(fragment.getActivity(), R.string.bluetooth_connect_fail, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 6) {
            fragment.requestCarPacket();
        }
    }
}
