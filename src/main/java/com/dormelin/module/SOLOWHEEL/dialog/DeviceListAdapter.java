package com.dormelin.module.SOLOWHEEL.dialog;

import android.content.Context;

import com.dormelin.module.SOLOWHEEL.adapter.DeviceAdapter;

import java.util.ArrayList;

/**
 * Adds nothing to DeviceAdapter. It only passes the context and list through.
 */
final class DeviceListAdapter extends DeviceAdapter {

    DeviceListAdapter(Context context, ArrayList list) {
        super(context, list);
    }
}
