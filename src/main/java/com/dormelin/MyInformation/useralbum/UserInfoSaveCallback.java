/*
 * Handles the server's reply to saving the user's profile on UserInfoActivity. The progress layout
 * is hidden in both outcomes. A success code calls onProfileSaved, and any other code shows the
 * server's message in a toast.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;
import android.widget.Toast;

import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/** 保存用户信息的回调 */
final class UserInfoSaveCallback extends JsonResponseCallback {

    private UserInfoActivity activity;

    UserInfoSaveCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(okhttp3.Request error, Exception e) {
        // A failed request only hides the progress layout; no message is shown to the user.
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        activity.progressLayout.setVisibility(View.GONE);
        if (response.optString("code").equals(AppConfig.SUCCESS_CODE)) {
            activity.onProfileSaved();
        } else {
            Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT).show();
        }
    }
}
