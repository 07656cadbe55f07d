/*
 * Confirms leaving the V8 editor: the activity is finished, then its exit dialog is dismissed;
 * V8ExitDialogListener does the same.
 */
package com.dormelin.MyCars;

import android.view.View;

final class V8ExitActivityListener implements View.OnClickListener {
    private BrightLightsForV8Activity activity;

    V8ExitActivityListener(final BrightLightsForV8Activity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        this.activity.finish();
        this.activity.exitDialog.dismiss();
    }
}
