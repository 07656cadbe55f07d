package com.dormelin.login;

import android.content.Intent;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.AppUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Handles the login reply. On success it stores the session globally, raises the refresh flags and
 * opens the load screen, which loads the user as at start and then opens MainActivity.
 */
final class LoginCallback extends JsonResponseCallback
{
    private LoginActivity activity;


    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request http, Exception exception) {
        // The built string is discarded, so the failure shows only the generic message below.
        new StringBuilder(" onFailure").append(exception.toString());
        AppUtils.dismissLoading();
        Toast.makeText(activity, activity.getString(R.string.src_loginfail), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        AppUtils.dismissLoading();
        try {
            String code = response.getString("code");
            // Stored before the code is checked. The catch shows this value, so a reply without
            // "message" shows whatever was stored earlier.
            activity.lastError = response.getString("message");
            if (code.equals(AppConfig.SUCCESS_CODE))// 成功
            {
                JSONObject tmp = response.getJSONObject("data");
                // Stored decoded. RegisterDetailActivity encodes it again with the device suffix
                // before sending.
                AppConfig.token = TokenEncoder.decode(tmp.getString("loginToken"));
                AppConfig.userName = tmp.getString("userName");
                String loginToken = AppConfig.token;
                String NickName = AppConfig.userName;

                AppPreferences pref = new AppPreferences(activity);
                // Runs after loginToken and userName are written to AppConfig.
                pref.saveUser();
                AppConfig.isGuest = false;
                AppConfig.refreshHome = true;
                AppConfig.refreshUserInfo = true;
                AppConfig.refreshCarList = true;
                AppConfig.refreshFriends = true;
                AppConfig.refreshMoments = true;
                AppConfig.refreshRanking = true;
                AppConfig.refreshActivities = true;
                AppConfig.refreshClubs = true;
                AppConfig.refreshSettings = true;
                AppConfig.refreshMessages = true;
                // Unlike the guest branch in RegisterDetailActivity, refreshMain is raised here as
                // well.
                AppConfig.refreshMain = true;
                // The activity's requestCode field is passed back as the result code.
                activity.setResult(activity.requestCode);
                activity.finish();
                // finish only schedules closing, so starting the load screen afterwards still works.
                // A login screen opened for a result leaves the load screen to the one that opened
                // it, which starts it on this result.
                if (activity.getCallingActivity() == null)
                    activity.startActivity(new Intent(activity, LoadActivity.class));
            } else // 错误
            {
                // Any non-success code shows this fixed message. The server message is ignored
                // here.
                Toast.makeText(activity, activity.getString(R.string.src_unorpwwrong),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, activity.lastError, Toast.LENGTH_SHORT).show();
            e.toString();
        }

    }
}
