/*
 * Handles a row click. It records the scanned device at that row's position as the selected device
 * and starts connecting, or shows a failure toast when the entry has no device.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

final class DeviceConnectClickListener implements View.OnClickListener {
   private DeviceListAdapter adapter;
   private int position;
   
   DeviceConnectClickListener(DeviceListAdapter listAdapter, int position) {
      this.adapter = listAdapter;
      // The position is fixed when the row is bound, so the adapter attaches a new listener on
      // each bind.
      this.position = position;
   }

   public final void onClick(View view) {
       this.adapter.activity.selectedDevice = this.adapter.activity.scanResults.get(this.position).device;
       if(this.adapter.activity.selectedDevice == null) {
          Toast.makeText(this.adapter.activity, R.string.bluetooth_connect_fail, Toast.LENGTH_SHORT).show();
       } else {
          SearchDevicesActivity.connectDevice(this.adapter.activity);
       }
   }
}
