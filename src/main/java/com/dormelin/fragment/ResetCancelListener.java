/*
 * The "no" answer to the reset-password question closes the dialog and restarts the device search
 * through showProgress.
 */
package com.dormelin.fragment;

import android.content.DialogInterface;

/**
 * 重置取消监听器。
 */

final class ResetCancelListener implements DialogInterface.OnClickListener{

    private MainActivity activity;

    ResetCancelListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showProgress(true);
    }


}
