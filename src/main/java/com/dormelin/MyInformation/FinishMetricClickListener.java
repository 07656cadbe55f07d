package com.dormelin.MyInformation;

import android.view.View;

import com.dormelin.ble.R;

/**
 * Listener to finish Metric activity.
 */
final class FinishMetricClickListener implements View.OnClickListener {
    private MetricActivity activity;

    /**
     * Listener constructor.
     * @param metricActivity context for the listener.
     */
    FinishMetricClickListener(MetricActivity metricActivity) {
        activity = metricActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Must come after finish() so that the slide_left_in and slide_right_out pair replaces the
        // default exit transition.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
