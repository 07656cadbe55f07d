/*
 * Hides the activity's progress layout; PasswordSendRunnable posts it through runOnUiThread as its
 * last step, since views are changed on the UI thread.
 */
package com.dormelin.fragment;

import android.view.View;

/**
 * 隐藏进度条任务
 */
final class HideProgressRunnable implements Runnable {

    /**
     * 所引用的PasswordSendRunnable对象
     */
    private PasswordSendRunnable outer;

    /**
     * PasswordSendRunnable中使用的隐藏进度条任务类的构造函数
     */
    HideProgressRunnable(PasswordSendRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.progressLayout.setVisibility(View.GONE);
    }
}
