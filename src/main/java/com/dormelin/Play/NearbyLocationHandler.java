/*
 * Passes location fixes to NearbyActivity. For message code 343 it reads latitude and longitude
 * from the data Bundle and calls NearbyActivity.onLocated. Every message then goes to the base
 * Handler.
 */
package com.dormelin.Play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class NearbyLocationHandler extends Handler {

    private NearbyActivity activity;

    NearbyLocationHandler(NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
        case 343:
            Bundle bundle = msg.getData();
            if(bundle != null) {
                NearbyActivity.onLocated(this.activity, bundle.getDouble("latitude"), bundle.getDouble("longitude"));
            }
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
