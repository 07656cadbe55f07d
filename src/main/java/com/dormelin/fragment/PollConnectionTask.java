package com.dormelin.fragment;

import android.os.AsyncTask;

import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;

/**
 * 轮询连接异步任务。
 */

final class PollConnectionTask extends AsyncTask<Void, Integer, Void> {

    private MainActivity activity;

    PollConnectionTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return pollUntilReady();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    private Void pollUntilReady() {
        // Runs until DisplayUnits.enabled is set (the first fast-info frame), starting a heartbeat about once a second
        // while connected. On API 11 and later, execute() shares one serial thread, so other tasks
        // started with execute() wait until this loop ends.
        while (!DisplayUnits.enabled) {
            if (activity.bleManager != null && activity.bleManager.isConnected()) {
                activity.bleManager.startHeartbeat();
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
