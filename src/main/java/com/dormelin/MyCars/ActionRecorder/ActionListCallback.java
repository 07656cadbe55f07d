/*
 * Handles the server's reply to the action-list request. Both outcomes hide the list's progress
 * layout. A code containing "N" passes the "data" array to the activity's handler as message 1,
 * "E03000" opens the logout dialog, and any other code containing "E" shows the server's message.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Reply to the action-list request: the "data" array goes to ActionListHandler as message 1.
 */
final class ActionListCallback extends JsonResponseCallback {
    private final ActionRecorderListviewActivity activity;

    ActionListCallback(ActionRecorderListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request error, Exception e) {
        activity.listProgressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject json) {
        activity.listProgressLayout.setVisibility(View.GONE);
        try {
            String code = json.getString("code");
            // The N test runs first, so a code holding both letters counts as success. E03000 must
            // be matched before the general E branch, which would otherwise only show a toast for
            // it.
            if (code.contains("N")) {
                if (json.has("data")) {
                    // Without a data key the list stays as it was.
                    activity.handler.obtainMessage(1, json.getJSONArray("data")).sendToTarget();
                }
            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A reply with no code key, or an E reply with no message key, throws here and is
            // dropped, with the progress layout already hidden.
            e.printStackTrace();
        }
    }
}
