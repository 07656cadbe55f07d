/*
 * Handles taps in the device list: an entry without a device shows a connect-failure toast, and
 * any other entry is passed to the dialog's onDeviceSelected.
 */
package com.dormelin.module.SOLOWHEEL.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dormelin.ble.R;

final class DeviceClickListener implements AdapterView.OnItemClickListener {
    private SearchDeviceDialog dialog;

    DeviceClickListener(SearchDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes dialog.devices, the same list the dialog gives its adapter.
        if (dialog.devices.get(position).device == null) {
            Toast.makeText(dialog.mContext, R.string.bluetooth_connect_fail, Toast.LENGTH_SHORT).show();
        } else {
            dialog.onDeviceSelected(position);
        }
    }
}
