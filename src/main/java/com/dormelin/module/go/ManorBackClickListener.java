/*
 * Debounced click listener for the manor back view that hands the clicked view on to the
 * activity's onClick.
 */
package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ManorBackClickListener extends DebouncingOnClickListener {

    private ManorActivity_for_test activity;

    ManorBackClickListener(ManorActivity_for_test activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.onClick(v);
    }
}
