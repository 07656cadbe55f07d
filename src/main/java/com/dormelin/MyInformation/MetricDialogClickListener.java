/*
 * Opens the shared metric dialog held by MetricActivity and wires its buttons. Each tap shows the
 * dialog, sets its title and width, then attaches new confirm and cancel listeners that reach back
 * to the activity through this listener's activity field.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;

import com.dormelin.ble.R;

/**
 * Listener to show metric displayer dialog.
 */
final class MetricDialogClickListener implements View.OnClickListener {
    final MetricActivity activity;

    /**
     * Listener constructor.
     * @param metricActivity context for the listener.
     */
    MetricDialogClickListener(MetricActivity metricActivity) {
        activity = metricActivity;
    }

    @Override
    public void onClick(View v) {
        activity.metricDisplayHelper.show();
        activity.metricDisplayHelper.titleView.setText(R.string.myinformation_metric_title);
        // Sized after show(), with the width fixed to metricScreenWidth and the height wrapping
        // the content.
        activity.metricDisplayHelper.getWindow().setLayout(
                activity.metricScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.metricDisplayHelper.confirmView.setOnClickListener(new MetricConfirmClickListener(this));
        activity.metricDisplayHelper.cancelView.setOnClickListener(new MetricCancelClickListener(this));
    }

}
