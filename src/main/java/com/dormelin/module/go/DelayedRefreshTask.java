/*
 * Waits about 10 ms on a background thread, then asks the personal fragment to refresh its user
 * info from onPostExecute, which runs on the UI thread.
 */
package com.dormelin.module.go;

import android.os.AsyncTask;

/**
 * 异步任务实现延迟刷新
 */

final class DelayedRefreshTask extends AsyncTask<Void, Integer, Void> {
    private GamerActivity activity;

    DelayedRefreshTask(GamerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Void... noArgs) {
        return sleepBriefly();
    }

    @Override
    protected final void onPostExecute(Void honestFiller) {
        super.onPostExecute(honestFiller);
        activity.personalFragment.updateUserInfo();
    }

    private static Void sleepBriefly() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
