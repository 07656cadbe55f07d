package com.dormelin.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.dormelin.ble.R;

/**
 * LoginActivity's handler, on the main thread. Message 9 comes after any edit and 2 s after the
 * first back press: it ends the back-press wait and, once the account and password hold text,
 * makes the login button clickable, as RegisterHandler does for its buttons.
 */
final class LoginHandler extends Handler
{
    private LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 9) {
            activity.exitPending = false;
            EditText account = activity.accountEdit.isShown() ? activity.accountEdit : activity.phoneEdit;
            if (!TextUtils.isEmpty(account.getText()) && !TextUtils.isEmpty(activity.passwordEdit.getText())) {
                activity.loginButton.setTextColor(activity.getResources().getColor(R.color.white));
                activity.loginButton.setBackgroundResource(R.drawable.confirm_red_button);
                activity.loginButton.setOnClickListener(activity);
            }
        }
    }
}
