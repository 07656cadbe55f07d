package com.dormelin.login;

import java.util.TimerTask;

/**
 * Fires once the splash has shown for LoadActivity.splashDelay: marks the timer done, which ends
 * LoadCheckRunnable's wait, and shows the skip text (handler message 13).
 */
final class SplashTask extends TimerTask {
    private LoadActivity activity;

    SplashTask(LoadActivity loadActivity) {
        activity = loadActivity;
    }

    @Override
    public void run() {
        activity.timerDone = true;
        activity.handler.sendEmptyMessage(13);
    }
}
