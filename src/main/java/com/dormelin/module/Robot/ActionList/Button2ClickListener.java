/*
 * Forwards a debounced click on button_2 to the activity's single onClick, passing the clicked
 * view along.
 */
package com.dormelin.module.Robot.ActionList;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class Button2ClickListener extends DebouncingOnClickListener{

    private ActionListBaseFragmentActivity activity;

    Button2ClickListener(ActionListBaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
