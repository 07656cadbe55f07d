package com.dormelin.MyInformation;

import android.view.View;
import android.widget.ImageView;

/**
 * Listener to Click the metric item.
 */
final class MetricItemClickListener implements View.OnClickListener {
    private int position;
    private MetricListAdapter adapter;

    /**
     * Click listener to select the metricItem.
     * @param buttonAdapter the ListAdapter for save the click data.
     * @param index index of the selected metric item.
     */
    MetricItemClickListener(MetricListAdapter buttonAdapter, int index) {
        adapter = buttonAdapter;
        position = index;
    }

    @Override
    public void onClick(View v) {
        // Before the first tap no view is known, so every collected check image is hidden. After
        // that, only the previous row's check is cleared. Tapping the same row again skips both.
        if (adapter.activity.metricLastSelectedView != null
                && adapter.activity.metricLastSelectedView != v) {
            ((MetricItemHolder) adapter.activity.metricLastSelectedView.getTag()).checkImage
                    .setVisibility(View.INVISIBLE);
        } else if (adapter.activity.metricLastSelectedView == null) {
            for (ImageView imageView : adapter.activity.metricCheckViews) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        ((MetricItemHolder) v.getTag()).checkImage.setVisibility(View.VISIBLE);
        // The index is only held here. MetricConfirmClickListener is what persists it.
        adapter.activity.selectedMetricIndex = position;
        adapter.activity.metricLastSelectedView = v;
    }
}
