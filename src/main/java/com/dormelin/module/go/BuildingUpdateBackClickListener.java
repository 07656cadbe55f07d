package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debouncing click listener that forwards presses of the building update back button to the
 * activity's shared onClick.
 */
final class BuildingUpdateBackClickListener extends DebouncingOnClickListener {
    private BuildingUpdateActivity activity;

    BuildingUpdateBackClickListener(BuildingUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
