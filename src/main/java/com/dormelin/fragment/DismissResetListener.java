/*
 * When a dialog is dismissed, sets activity.loading and starts a new thread running
 * DelayedFlagReset with this listener.
 */
package com.dormelin.fragment;

import android.content.DialogInterface;

/**
 * 停止对话框监听器
 */
final class DismissResetListener implements DialogInterface.OnDismissListener {

    /**
     * 所引用的MainActivity中对象
     */
    final MainActivity activity;

    /**
     * MainActivity中使用的停止对话框监听器类的构造函数
     */
    DismissResetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // While loading is true, ShowDialogDelayRunnable waits one extra second before showing the
        // scan dialog.
        activity.loading = true;
        new Thread(new DelayedFlagReset(this)).start();
    }
}
