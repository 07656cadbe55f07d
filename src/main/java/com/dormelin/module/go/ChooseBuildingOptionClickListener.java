package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debouncing click listener that forwards clicks on a building option view to the activity's
 * shared onClick.
 */
final class ChooseBuildingOptionClickListener extends DebouncingOnClickListener {
    private BuildingChooseActivity activity;

    ChooseBuildingOptionClickListener(BuildingChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
