/*
 * Closes the campus-only activity when its view is clicked.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
    private CampusOnlyActivity activity;

    CloseClickListener(CampusOnlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
