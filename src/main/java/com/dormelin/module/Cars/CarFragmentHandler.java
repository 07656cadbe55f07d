/*
 * Carries messages into CarFunctionFragment. A device-info reply is decoded into the fragment's
 * carData first and then updateSpeedDisplay runs. All work, including the fragment calls and the
 * Toast, runs on the thread of the looper this Handler was created on.
 */
package com.dormelin.module.Cars;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.CarDataCodec;

/**
 * Dispatches on msg.what: 2 decodes the device-info reply, 3 and 6 request features, 4 toasts a connect
 * failure, and other codes are ignored.
 */
final class CarFragmentHandler extends Handler {
    private CarFunctionFragment fragment;

    CarFragmentHandler(CarFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 2) {
            // Code 2 needs msg.obj to be a non-null SocketPacket. A packet with a null body is
            // dropped, so carData and the display stay as they were.
            SocketPacket packet = (SocketPacket) msg.obj;
            if (packet.body != null) {
                CarDataCodec.decodeDeviceInfo(packet, fragment.carData);
                fragment.updateSpeedDisplay();
            }
        } else if (msg.what == 3) {
            fragment.requestCarFeatures();
        } else if (msg.what == 4) {
            Toast.makeText(fragment.getActivity(), R.string.bluetooth_connect_fail, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 6) {
            fragment.requestCarFeatures();
        }
    }
}
