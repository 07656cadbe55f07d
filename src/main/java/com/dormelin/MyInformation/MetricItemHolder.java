package com.dormelin.MyInformation;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder for the metric text item.
 */
public final class MetricItemHolder {
    /**
     * Stored as the row view's tag and read back by MetricItemClickListener.
     */
    TextView metricText;
    ImageView checkImage;
    LinearLayout lineLayout;
}
