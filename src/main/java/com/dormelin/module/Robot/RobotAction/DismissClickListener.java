/*
 * Closes the activity's dialog on click; the activity's dialog field must be set before any click
 * arrives here.
 */
package com.dormelin.module.Robot.RobotAction;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private ActionCombinationActivity activity;

    DismissClickListener(ActionCombinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
