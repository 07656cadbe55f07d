/*
 * Handles the server's reply to a submitted feedback form, hiding the shared loading dialog first
 * in both callbacks. A network error toasts a generic connection failure.
 */
package com.dormelin.MyInformation;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/** Reply to a feedback submission: success shows the server's message and closes the screen. */
final class FeedbackSubmitCallback extends JsonResponseCallback {
    private FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(okhttp3.Request e, Exception ext) {
        LoadingDialogUtil.hideLoading();
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject obj) {
        LoadingDialogUtil.hideLoading();
        try {
            String code = obj.getString("code");
            // The message is read before any branch, so a reply without it throws and is only
            // printed, with no toast or dialog.
            String message = obj.getString("message");
            if (code.contains("N")) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                activity.finish();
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
