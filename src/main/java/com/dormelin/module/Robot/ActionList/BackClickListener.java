/*
 * Forwards a debounced click on the title bar back view to the activity's single onClick, passing
 * the clicked view along.
 */
package com.dormelin.module.Robot.ActionList;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BackClickListener extends DebouncingOnClickListener {

    private ActionListBaseFragmentActivity activity;

    BackClickListener(ActionListBaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
