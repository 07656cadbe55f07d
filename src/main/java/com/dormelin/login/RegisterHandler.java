/*
 * Restyles RegisterActivity's buttons for the two messages the activity posts. Message 3, sent 60
 * s after a code request, allows a new code, relabels the code button and restores its listener.
 * Message 9, sent on each email or code edit, enables the code button when a new code is allowed
 * and the email is filled. It also styles the register button once the email and both password
 * fields are filled. Neither branch disables a button, so clearing a field leaves buttons as they
 * were.
 */
package com.dormelin.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dormelin.ble.R;

final class RegisterHandler extends Handler
{
    private RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 3)// 倒计时
        {
            activity.canResend = true;
            activity.verificationButton.setBackgroundResource(R.drawable.confirm_red_button);
            activity.verificationButton.setText(activity.getString(R.string.src_getagain));
            activity.verificationButton.setOnClickListener(activity);
        } else if (msg.what == 9)// 是否可获取验证码或却注册
        {
            if (activity.canResend && ! TextUtils.isEmpty(activity.emailEditText.getText())) {
                activity.verificationButton.setTextColor(activity.getResources().getColor(R.color.white));
                activity.verificationButton.setBackgroundResource(R.drawable.confirm_red_button);
                activity.verificationButton.setOnClickListener(activity);
            }
            if (!TextUtils.isEmpty(
                    activity.emailEditText.getText()) && !TextUtils.isEmpty(activity.passwordEditText.getText()) &&
                    !TextUtils
                            .isEmpty(
                    activity.confirmPasswordEditText.getText())) {
                activity.registerButton.setTextColor(activity.getResources().getColor(R.color.white));
                activity.registerButton.setBackgroundResource(R.drawable.confirm_red_button);
                activity.registerButton.setOnClickListener(activity);
            }
        }
    }
}
