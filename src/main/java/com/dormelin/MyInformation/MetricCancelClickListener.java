package com.dormelin.MyInformation;

import android.view.View;

/**
 * Listener to cancel click the metric item.
 */
final class MetricCancelClickListener implements View.OnClickListener {
    private MetricDialogClickListener dialogOwner;

    /**
     * cancel listener constructor.
     * @param owner metric dialog listener.
     */
    MetricCancelClickListener(MetricDialogClickListener owner) {
        dialogOwner = owner;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses the dialog: nothing is saved, and selectedMetricIndex keeps the last
        // tapped row.
        dialogOwner.activity.metricDisplayHelper.dismiss();
    }
}
