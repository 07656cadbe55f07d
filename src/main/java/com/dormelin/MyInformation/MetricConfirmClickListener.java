/*
 * Applies the unit picked in the metric dialog and restarts loading. On confirm it closes the
 * dialog, maps the index recorded by MetricItemClickListener to a DistanceUnit, saves it through
 * metricStore, clears AppConfig.isLoaded and brings LoadActivity forward.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.view.View;

import com.dormelin.login.LoadActivity;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DistanceUnit;

/**
 *  Listener to Confirm the click to the metric Item.
 */
final class MetricConfirmClickListener implements View.OnClickListener {
    private MetricDialogClickListener dialogOwner;

    /**
     * constructor of metric click listener.
     * @param owner metric listener.
     */
    MetricConfirmClickListener(MetricDialogClickListener owner) {
        dialogOwner = owner;
    }

    @Override
    public void onClick(View v) {
        dialogOwner.activity.metricDisplayHelper.dismiss();
        // Index 0 selects KM and 1 selects MILE; any other index keeps the current unit, yet
        // saveMetric still runs.
        switch (dialogOwner.activity.selectedMetricIndex) {
            case 0:
                dialogOwner.activity.metricUserData.setMetric(DistanceUnit.KM);
                break;
            case 1:
                dialogOwner.activity.metricUserData.setMetric(DistanceUnit.MILE);
                break;
            default:
                break;
        }
        dialogOwner.activity.metricStore.saveMetric();
        Intent intent = new Intent(dialogOwner.activity, LoadActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing LoadActivity and finishes the activities
        // above it, instead of stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AppConfig.isLoaded = false;
        dialogOwner.activity.startActivity(intent);
    }
}
