/*
 * The reset button on the password dialog asks for confirmation first. The yes answer goes to
 * DialogDismissClickListener, and the no answer goes to ResetCancelListener, which resumes the
 * search.
 */
package com.dormelin.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.dormelin.ble.R;

/**
 * 重置密码按钮点击监听器。
 */

final class ResetPasswordClickListener implements View.OnClickListener {

    private MainActivity activity;

    ResetPasswordClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The builder shows the dialog at once, and no reference to it is kept.
        new AlertDialog.Builder(activity)
                .setTitle(
                        activity.getString(R.string.bluetooth_password_reset_whether))
                .setPositiveButton(activity.getString(R.string.dialog_yes),
                        new DialogDismissClickListener(activity))
                .setNegativeButton(activity.getString(R.string.dialog_no),
                        new ResetCancelListener(activity)).show();
    }

}
