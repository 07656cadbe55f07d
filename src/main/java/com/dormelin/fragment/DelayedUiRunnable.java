/*
 * Waits 50 ms on its own thread, then hands off to InitViewsRunnable on the activity's UI thread.
 */
package com.dormelin.fragment;

/**
 * 延时初始化控件线程类。
 */

final class DelayedUiRunnable implements Runnable {

    final MainActivity activity;

    DelayedUiRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 休眠50毫秒
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // View lookups need the UI thread; InitViewsRunnable reads the activity back through this
        // object's activity field.
        activity.runOnUiThread(new InitViewsRunnable(this));
    }

}
