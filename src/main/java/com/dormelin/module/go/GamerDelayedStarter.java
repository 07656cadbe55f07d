/*
 * A Runnable that blocks the thread running it for two seconds, then enables swipe-back on the
 * activity. An interrupt only shortens the wait.
 */
package com.dormelin.module.go;

/**
 * 延迟两秒后执行
 */

final class GamerDelayedStarter implements Runnable {
    private GamerActivity activity;

    GamerDelayedStarter(GamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.enableSwipeToBack();
    }
}
