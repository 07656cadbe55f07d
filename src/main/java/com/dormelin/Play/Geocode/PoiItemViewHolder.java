/*
 * Caches one row's name, address and selection-icon views for PoiResultAdapter.
 */
package com.dormelin.Play.Geocode;

import android.widget.ImageView;
import android.widget.TextView;

final class PoiItemViewHolder {
    TextView nameView;
    TextView addressView;
    ImageView selectIcon;
}
