package com.dormelin.MyInformation;

import android.view.View;

/**
 * Listener to finish level activity.
 */
final class FinishLevelClickListener implements View.OnClickListener {
    private LevelActivity activity;

    /**
     * Listener constructor.
     * @param levelActivity context for the listener.
     */
    FinishLevelClickListener(LevelActivity levelActivity) {
        activity = levelActivity;
    }

    @Override
    public void onClick(View v) {
        // Closes the activity without a custom transition, so the platform's default exit
        // animation applies.
        activity.finish();
    }
}
