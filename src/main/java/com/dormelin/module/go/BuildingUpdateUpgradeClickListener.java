package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debouncing click listener that forwards presses of the building upgrade button to the activity's
 * shared onClick.
 */
final class BuildingUpdateUpgradeClickListener extends DebouncingOnClickListener {
    private BuildingUpdateActivity activity;

    BuildingUpdateUpgradeClickListener(BuildingUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
