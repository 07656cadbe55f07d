/*
 * Cancel action for the dialog shown on a manual stop in ControlClickListener; it dismisses
 * progressDialog without uploading.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;

final class ControlCancelClickListener implements View.OnClickListener {
    private ControlClickListener handler;

    ControlCancelClickListener(ControlClickListener handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        handler.activity.progressDialog.dismiss();
    }
}
