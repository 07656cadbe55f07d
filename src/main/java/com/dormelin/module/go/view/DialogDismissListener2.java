package com.dormelin.module.go.view;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 点击后关闭对话框
 */
final class DialogDismissListener2 implements View.OnClickListener {

    private AlertDialog dialog;

    /**
     * The dialog is fixed at construction, so every click closes that same dialog.
     */
    DialogDismissListener2(AlertDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
