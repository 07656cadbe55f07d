/*
 * Caches one goods row's name, price, badge and image views so recycled rows skip findViewById.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.widget.ImageView;
import android.widget.TextView;

final class GoodViewHolder {
    TextView nameView;
    TextView priceView;
    ImageView preferentialView;
    ImageView imageView;
}
