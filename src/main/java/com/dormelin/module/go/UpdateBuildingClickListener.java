/*
 * Debounced listener on the update-building button; it passes the clicked view to the activity's
 * onClick, the same method the back view uses.
 */
package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UpdateBuildingClickListener extends DebouncingOnClickListener {

    private ManorActivity_for_test activity;

    UpdateBuildingClickListener(ManorActivity_for_test activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.onClick(v);
    }
}
