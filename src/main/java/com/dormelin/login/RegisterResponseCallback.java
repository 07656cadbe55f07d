package com.dormelin.login;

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
 * Handles the register reply. On success the new user is signed in as LoginCallback does and the
 * screen closes with result actionCode (666), which LoginActivity.onActivityResult passes up before
 * opening the load screen (the user is loaded as at start). A refusal shows the server's message.
 */
final class RegisterResponseCallback extends JsonResponseCallback
{
    private RegisterActivity activity;

    RegisterResponseCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request http, Exception exception) {
        AppUtils.dismissLoading();
        Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        AppUtils.dismissLoading();
        try {
            String code = response.getString("code");
            if (!code.equals(AppConfig.SUCCESS_CODE)) {
                Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject data = response.getJSONObject("data");
            AppConfig.token = TokenEncoder.decode(data.getString("loginToken"));
            AppConfig.userName = data.getString("userName");
            new AppPreferences(activity).saveUser();
            AppConfig.isGuest = false;
            activity.setResult(activity.actionCode);
            activity.finish();
        } catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
        }
    }
}
