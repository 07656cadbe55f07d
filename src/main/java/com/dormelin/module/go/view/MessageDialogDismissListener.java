/*
 * Click listener that only dismisses the AlertDialog it was built with, whatever view it is set
 * on.
 */
package com.dormelin.module.go.view;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 点击后关闭对话框
 */
final class MessageDialogDismissListener implements View.OnClickListener {

    private AlertDialog dialog;

    MessageDialogDismissListener(AlertDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
