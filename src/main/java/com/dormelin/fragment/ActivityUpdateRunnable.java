package com.dormelin.fragment;

/**
 * 活动更新任务
 */
final class ActivityUpdateRunnable implements Runnable {

    /**
     * 所引用的MainActivity对象
     */
    private MainActivity activity;

    /**
     * MainActivity中使用的活动更新任务类的构造函数
     */
    ActivityUpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Defers to MainActivity.clearPairing, the same as ActivityRefreshRunnable.
     */
    @Override
    public final void run() {
        MainActivity.clearPairing(activity);
    }
}
