/*
 * Cancel action for the naming dialog after UiUpdateHandler's 60-second auto-stop; it dismisses
 * progressDialog without uploading.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;

final class HandlerCancelClickListener implements View.OnClickListener {
    private UiUpdateHandler handler;

    HandlerCancelClickListener(UiUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        handler.activity.progressDialog.dismiss();
    }
}
