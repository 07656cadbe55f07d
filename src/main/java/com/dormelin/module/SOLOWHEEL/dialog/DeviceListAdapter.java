package com.dormelin.module.SOLOWHEEL.dialog;

import android.content.Context;


import java.util.ArrayList;

/**
 * Adds nothing to adapter.DeviceListAdapter. It only passes the context and list through.
 */
final class DeviceListAdapter extends com.dormelin.module.SOLOWHEEL.adapter.DeviceListAdapter {

    DeviceListAdapter(Context context, ArrayList list) {
        super(context, list);
    }
}
