/*
 * Save action for the naming dialog after UiUpdateHandler's 60-second auto-stop, matching
 * ControlSaveClickListener: a blank trimmed name only shows a toast; otherwise progressDialog
 * closes and uploadAction runs.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

final class HandlerSaveClickListener implements View.OnClickListener {
    private UiUpdateHandler handler;

    HandlerSaveClickListener(UiUpdateHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public final void onClick(View view) {
        if ("".equals(handler.activity.actionNameEdit.getText().toString().trim())) {
            Toast.makeText(handler.activity, R.string.mycar_action_inputDialog_name_null, Toast.LENGTH_SHORT).show();
        } else {
            handler.activity.progressDialog.dismiss();
            ActionRecorderActivity.uploadAction(handler.activity);
        }
    }
}
