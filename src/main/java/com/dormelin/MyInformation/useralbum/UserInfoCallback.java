/*
 * Applies the server's user-info reply to AlbumActivity, hiding the progress layout on both
 * outcomes. On the success code it parses data into UserData with the activity's Gson, sets
 * userName, and sets userId when it is blank. It then marks whether the album belongs to the
 * signed-in user and hands the user to the adapter. E03000 opens the logout dialog, any other code
 * shows the not-found title, and a malformed reply shows a failure toast.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.JavaBean.UserData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取用户信息回调 */
final class UserInfoCallback extends JsonResponseCallback {
    private AlbumActivity activity;
    UserInfoCallback(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override public final void onError(Request e, Exception ex) {
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override public final void onSuccess(JSONObject response) {
        activity.progressLayout.setVisibility(View.GONE);
        try {
            // A reply lacking code or message throws here and ends in the JSONException branch.
            String code = response.getString("code");
            response.getString("message");
            if (code.equals(AppConfig.SUCCESS_CODE)) {
                JSONObject jsonObject = response.getJSONObject("data");
                activity.userData = activity.gson.fromJson(jsonObject.toString(), UserData.class);
                activity.userName = activity.userData.getUserName();

                // userId is taken from the reply and the shares are loaded from here only when no
                // userId was set; a screen opened with an id skips this load.
                if (com.dormelin.util.CommonUtils.isBlank(activity.userId))
                {
                    activity.userId = activity.userData.getUserId();

                    // 获取分享列表
                    activity.loadUserShares();
                }

                // Compared case-insensitively with AppConfig.userName: a match sets isSelf and the
                // my-share title, otherwise the title is the name followed by the someone-share
                // text.
                if (activity.userName.equalsIgnoreCase(AppConfig.userName)) {
                    activity.isSelf = true;
                    activity.titleText.setText(activity.getString(R.string.src_myshare));
                } else {
                    activity.isSelf = false;
                    activity.titleText.setText(activity.userName + activity.getString(R.string.src_someoneshare));
                }

                // The adapter receives the new user and is told to redraw, so rows bound from it
                // show the update.
                activity.adapter.setUserData(activity.userData);
                activity.adapter.notifyDataSetChanged();
            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(activity);
            } else {
                activity.titleText.setText(activity.getString(R.string.not_found_user));
            }
        } catch (JSONException e) {
            e.toString();
            Toast.makeText(activity, activity.getString(R.string.src_getuserinfofail), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
