/*
 * Save action for the naming dialog after a manual stop. A name that is empty after trimming shows
 * a toast and leaves the dialog open; any other name dismisses progressDialog and calls
 * uploadAction.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

final class ControlSaveClickListener implements View.OnClickListener {
    private ControlClickListener handler;

    ControlSaveClickListener(ControlClickListener handler) {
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
