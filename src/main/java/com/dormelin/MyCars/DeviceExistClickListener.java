/*
 * Handles a click on a scanned row that already matches a saved car. It only shows a short
 * "already exists" toast and never connects.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

final class DeviceExistClickListener implements View.OnClickListener {
   private DeviceListAdapter adapter;
   
   DeviceExistClickListener(DeviceListAdapter listAdapter) {
      this.adapter = listAdapter;
   }

   public final void onClick(View view) {
      Toast.makeText(this.adapter.activity, R.string.mycar_search_exist, Toast.LENGTH_SHORT).show();
   }
}
