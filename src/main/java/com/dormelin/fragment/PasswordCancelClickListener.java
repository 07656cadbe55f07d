/*
 * Cancel on the password dialog closes it and restarts the device search through showProgress,
 * which does nothing while connected.
 */
package com.dormelin.fragment;

import android.view.View;

/**
 * 密码取消按钮点击监听器。
 */

final class PasswordCancelClickListener implements View.OnClickListener {

    private MainActivity activity;

    PasswordCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.passwordDialog.dismiss();
        activity.showProgress(true);
    }

}
