/*
 * Debounced listener for the engine screen's back view, passing the clicked view to
 * UpdateEngineActivity's onClick.
 */
package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UpdateEngineBackClickListener extends DebouncingOnClickListener {

    private UpdateEngineActivity activity;

    UpdateEngineBackClickListener(UpdateEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.onClick(v);
    }
}
