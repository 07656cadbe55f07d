/*
 * Caches the four views of a scanned-device row so recycled rows skip findViewById.
 */
package com.dormelin.MyCars;

import android.widget.ImageView;
import android.widget.TextView;

final class DeviceViewHolder {
   TextView nameView;
   TextView addressView;
   ImageView rssiView;
   ImageView confirmView;

   private DeviceViewHolder() {}

   DeviceViewHolder(byte b) {
      this();
   }
}
