package com.dormelin.fragment;

/**
 * 活动刷新任务
 */
final class ActivityRefreshRunnable implements Runnable {

    /**
     * 所引用的MainActivity对象
     */
    private MainActivity activity;

    /**
     * MainActivity中使用的活动刷新任务类的构造函数
     */
    ActivityRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Same behaviour as ActivityUpdateRunnable: defers to MainActivity.clearPairing.
     */
    @Override
    public final void run() {
        MainActivity.clearPairing(activity);
    }
}
