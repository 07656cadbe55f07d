/*
 * Handles the upload response: both outcomes delete actionImageFile and hide progressLayout.
 * onError then shows a network failure toast, while onSuccess branches on the JSON code.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ActionUploadCallback extends JsonResponseCallback {

    private ActionRecorderActivity activity;
    
    ActionUploadCallback (ActionRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request httpError, Exception error) {
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
        activity.actionImageFile.delete();
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        activity.actionImageFile.delete();
        activity.progressLayout.setVisibility(View.GONE);
        try {
            String code = response.getString("code");
            String message = response.getString("message");
            // Branch order matters. A code containing N counts as success even if it also holds E,
            // and E03000 is tested before the general E case. A code with neither letter shows
            // nothing, and a missing key lands in the catch after the file is already deleted.
            if (code.contains("N")) {
                response.toString();
                Toast.makeText(activity, R.string.mycar_action_save_success, Toast.LENGTH_SHORT).show();
            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
