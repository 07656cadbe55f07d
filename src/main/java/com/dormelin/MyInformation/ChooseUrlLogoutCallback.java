/*
 * Handles the server's answer to a logout sent from ChooseUrlActivity, hiding the loading dialog
 * first in every outcome.
 */
package com.dormelin.MyInformation;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/** Reply to ChooseUrlActivity's logout request: on success the session is cleared and the app restarts at MainActivity. */
final class ChooseUrlLogoutCallback extends JsonResponseCallback {
    private ChooseUrlActivity activity;

    ChooseUrlLogoutCallback(ChooseUrlActivity activity) {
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
            // A code containing "N" and the exact code "E03000" both end the session; "E03000" has
            // no "N", so it needs its own test.
            if (code.contains("N") || code.equals("E03000")) {
                LogoutHelper.logoutAndRestart(activity);
                // The screen closes after the restart has been started.
                activity.finish();
            } else {
                // Any other code shows the server's message and leaves the session as it was.
                Toast.makeText(activity, obj.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
