/*
 * Forwards each debounced click on the bound view to the activity's onClick, so a burst of taps
 * yields one call.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BackButtonClickListener extends DebouncingOnClickListener {

    private CompanyProfileActivity activity;

    BackButtonClickListener(CompanyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick();
    }
}
