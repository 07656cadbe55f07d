/*
 * Feeds the activity's scan results into a list, one row per entry. Each row shows the device
 * name, its address and a signal-strength icon. Rows whose advertised name matches a saved car's
 * serial number get a checkmark and a click that refuses to connect. Views are recycled through a
 * view holder stored in the tag, and a fresh click listener is attached on every bind so a reused
 * view never keeps an old position.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.ble.R;

final class DeviceListAdapter extends BaseAdapter {
   final SearchDevicesActivity activity;
   
   private DeviceListAdapter(SearchDevicesActivity act) {
      this.activity = act;
   }

   public final int getCount() {
      return this.activity.scanResults.size();
   }

   /**
    * Items and ids are not used; rows read scanResults directly by position.
    */
   public final Object getItem(int position) {
      return null;
   }

   public final long getItemId(int position) {
      return 0L;
   }

   public final View getView(int which, View convertView, ViewGroup parent) {
      DeviceViewHolder holder;
       if(convertView == null) {
          convertView = this.activity.inflater.inflate(R.layout.mycar_search_activity_item, null);
          holder = new DeviceViewHolder((byte) 0);
          holder.addressView = (TextView)convertView.findViewById(R.id.addressTextView);
          holder.nameView = (TextView)convertView.findViewById(R.id.nameTextView);
          holder.rssiView = (ImageView)convertView.findViewById(R.id.RSSIIv);
          holder.confirmView = (ImageView)convertView.findViewById(R.id.confirmIv);
          convertView.setTag(holder);
       } else {
          holder = (DeviceViewHolder)convertView.getTag();
       }
      String deviceName = this.activity.scanResults.get(which).device.getName();
      if(deviceName != null && deviceName.length() > 0) {
         holder.nameView.setText(deviceName);
      } else {
         holder.nameView.setText("Unknown device");
      }

      holder.addressView.setText(this.activity.scanResults.get(which).device.getAddress());
      int rssi = this.activity.scanResults.get(which).rssi;
      // Icon thresholds by RSSI: -65 shows strong, -75 good, -82 weak and -88 poor, while -90 or
      // lower shows none.
      if(rssi > -70) {
         holder.rssiView.setImageResource(R.drawable.mycar_search_rssi_strong);
      } else if(rssi > -80) {
         holder.rssiView.setImageResource(R.drawable.mycar_search_rssi_good);
      } else if(rssi > -85) {
         holder.rssiView.setImageResource(R.drawable.mycar_search_rssi_weak);
      } else if(rssi > -90) {
         holder.rssiView.setImageResource(R.drawable.mycar_search_rssi_poor);
      } else {
         holder.rssiView.setImageResource(R.drawable.mycar_search_rssi_null);
      }

      // 4 is View.INVISIBLE, which keeps the checkmark's space. It is reset on every bind because
      // a recycled row may still be showing it.
      holder.confirmView.setVisibility(4);
      boolean existOfficial = false;

      for(CarData data : this.activity.carList) {
          // The saved serial number is compared with the advertised name, not the address; a null
          // name never matches.
          if(data.getSerialNumber().equals(this.activity.scanResults.get(which).device.getName())) {
              existOfficial = true;
              holder.confirmView.setVisibility(0);
              break;
          }
      }
      
      if(!existOfficial) {
          convertView.setOnClickListener(new DeviceConnectClickListener(this, which));
       } else {
          convertView.setOnClickListener(new DeviceExistClickListener(this));
       }

      return convertView;
   }

   /**
    * Package-visible constructor for the activity; the byte argument is ignored.
    */
   DeviceListAdapter(SearchDevicesActivity act, byte b) {
      this(act);
   }
}
