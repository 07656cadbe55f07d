/*
 * Login-button handler for LoginPrompt's dialog that closes the dialog and opens LoginActivity
 * with a slide-from-bottom transition.
 */
package com.dormelin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dormelin.ble.R;
import com.dormelin.login.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
    private LoginPrompt owner;
    private Context context;

    LoginClickListener(LoginPrompt owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        Intent intent = new Intent(context, LoginActivity.class);
        // The context must be an Activity, because the cast below throws otherwise, after the
        // login screen has already been started.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }
}
