/*
 * Closes the good detail screen when its view is clicked.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
    private CampusGoodDetailActvity activity;

    FinishClickListener(CampusGoodDetailActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Ends the activity, returning to whatever screen started it.
        activity.finish();
    }
}
