/*
 * Cancel handler of the password prompt: it closes the clicked dialog and activity.passwordDialog,
 * then hands over to MainActivity.startPasswordReset.
 */
package com.dormelin.fragment;

import android.content.DialogInterface;

/**
 * 密码输入框的取消按钮监听器
 */
final class DialogDismissClickListener implements DialogInterface.OnClickListener {

    /**
     * 所引用的MainActivity对象
     */
    private MainActivity activity;

    /**
     * MainActivity中使用的取消按钮监听器类的构造函数
     */
    DialogDismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.passwordDialog.dismiss();
        MainActivity.startPasswordReset(activity);
    }
}
