/*
 * Handles the server reply to a password-reset request sent from ForgetPasswordActivity. Every
 * path first hides the loading indicator and makes the activity's submit button clickable again,
 * so the user can resubmit. A reply whose code matches AppConfig.SUCCESS_CODE shows a sent-to-mail
 * toast and closes the activity. One matching AppConfig.errorCode shows the server's message, and
 * any other code leaves the screen as it is.
 */
package com.dormelin.login;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppUtils;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ForgetPasswordCallback extends JsonResponseCallback
{
    private ForgetPasswordActivity activity;



    ForgetPasswordCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request http, Exception exception) {
        AppUtils.dismissLoading();
        activity.submitButton.setClickable(true);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        AppUtils.dismissLoading();
        activity.submitButton.setClickable(true);
        AppUtils.dismissLoading();
        activity.submitButton.setClickable(true);
        try {
            // getString throws when "code" or "message" is missing, which lands in the catch and
            // leaves the screen open with no toast.
            String code = response.getString("code");
            String message = response.getString("message");
            if (code.equals(AppConfig.SUCCESS_CODE))// 成功
            {
                Toast.makeText(activity, activity.getString(R.string.src_sendtomail),
                        Toast.LENGTH_SHORT).show();
                activity.finish();
            } else if (code.equals(AppConfig.errorCode))// 错误
            {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            AppUtils.dismissLoading();
            activity.submitButton.setClickable(true);
            e.toString();

        }

    }
}
