/*
 * Click listener that finishes the ActionRecorderListviewActivity it was built with, closing that
 * list screen.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private ActionRecorderListviewActivity activity;

    CloseClickListener(ActionRecorderListviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
