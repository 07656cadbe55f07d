/*
 * Handles the server reply to a password change for ChangePassWordActivity. Both callbacks
 * re-enable the submit button. On success the reply's code picks the outcome: a code containing N
 * shows the message and closes the screen, E03000 opens the logout dialog, and any other code
 * containing E shows the message.
 */
package com.dormelin.MyInformation.useralbum;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/** 修改密码回调 */
final class ChangePasswordCallback extends JsonResponseCallback {
    private ChangePassWordActivity activity;
    ChangePasswordCallback(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override public final void onError(Request e, Exception ex) {
        activity.submitButton.setClickable(true);
    }

    @Override public final void onSuccess(JSONObject response) {
        activity.submitButton.setClickable(true);
        try {
            String code = response.getString("code");
            // The server message is stored in savedPassword and reused as the toast text below.
            activity.savedPassword = response.getString("message");
            if (code.contains("N")) {
                Toast.makeText(activity, activity.savedPassword, Toast.LENGTH_SHORT).show();
                activity.finish();
            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, activity.savedPassword, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            activity.submitButton.setClickable(true);
            e.toString();
        }
    }
}
