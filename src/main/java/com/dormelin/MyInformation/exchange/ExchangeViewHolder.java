/*
 * Holds the icon, name, price and count views of one exchange row.
 */
package com.dormelin.MyInformation.exchange;

import android.widget.ImageView;
import android.widget.TextView;

final class ExchangeViewHolder {
    ImageView iconView;
    TextView nameView;
    TextView priceView;
    TextView countView;
}
