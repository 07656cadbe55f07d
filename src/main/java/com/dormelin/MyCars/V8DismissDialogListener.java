/*
 * Closes the V8 editor's exit dialog and stays in the editor; V8DismissDialogClickListener does
 * the same.
 */
package com.dormelin.MyCars;

import android.view.View;

final class V8DismissDialogListener implements View.OnClickListener {
    private BrightLightsForV8Activity activity;

    V8DismissDialogListener(final BrightLightsForV8Activity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        this.activity.exitDialog.dismiss();
    }
}
