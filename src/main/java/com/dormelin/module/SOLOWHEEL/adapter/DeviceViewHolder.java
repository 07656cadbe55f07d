/*
 * Holds the four row views that DeviceListAdapter caches in each row's tag.
 */
package com.dormelin.module.SOLOWHEEL.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DeviceViewHolder {
	 TextView nameText;
	 TextView addressText;
	 ImageView rssiIcon;
	 ImageView confirmIcon;
}
