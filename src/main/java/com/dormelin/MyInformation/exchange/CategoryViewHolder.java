/*
 * Holds a category row's title view, stored in the row's tag for reuse.
 */
package com.dormelin.MyInformation.exchange;

import android.widget.TextView;

final class CategoryViewHolder {
    TextView titleView;
}
