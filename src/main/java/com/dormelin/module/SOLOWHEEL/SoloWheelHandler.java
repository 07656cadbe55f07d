/*
 * Handles messages; only code 343 has its own case, and every message then reaches the base
 * Handler.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.Handler;
import android.os.Message;

final class SoloWheelHandler
        extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 343:
                msg.getData();

            // Case 343 has no break, so it falls into this branch, which only exits the switch.
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
