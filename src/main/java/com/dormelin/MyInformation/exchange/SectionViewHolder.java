package com.dormelin.MyInformation.exchange;

import android.widget.TextView;

/**
 * Caches the title view of a section header row in CategoryAdapter.
 */
final class SectionViewHolder {
    TextView titleView;
}
