/*
 * Lazily created singleton that shows a yes/no login dialog when no user name is stored.
 */
package com.dormelin.util;

import android.content.Context;
import android.view.ViewGroup;

import com.dormelin.ble.R;

public final class LoginPrompt {
    private static LoginPrompt instance = null;
    YesNoDialog dialog;

    public static LoginPrompt getInstance() {
        if(instance == null) instance = new LoginPrompt();
        return instance;
    }

    // 返回是否显示了提示信息
    public boolean showLoginPrompt(Context context) {
        if("".equals(AppConfig.userName)) {// logged out
            // A new dialog is built on each call and replaces the field that the click listeners
            // read.
            dialog = new YesNoDialog(context);
            dialog.show();
            // show() must come first, because YesNoDialog fills titleView and the button views
            // only in onCreate.
            dialog.titleView.setText(R.string.login_dialog);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.confirmView.setOnClickListener(new LoginClickListener(this, context));
            dialog.cancelView.setOnClickListener(new DismissClickListener(this));

            return true;
        }
        return false;
    }
}
