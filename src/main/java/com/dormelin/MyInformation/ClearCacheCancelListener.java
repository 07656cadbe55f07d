/*
 * Dismisses the ConfigActivity's clearCacheDialog on click and does nothing else; that dialog must
 * already exist.
 */
package com.dormelin.MyInformation;

import android.view.View;

/** Cancel of the exit dialog: closes it. */
final class ClearCacheCancelListener implements View.OnClickListener {
    private ConfigActivity activity;

    ClearCacheCancelListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearCacheDialog.dismiss();
    }
}
