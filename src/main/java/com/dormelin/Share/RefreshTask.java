/*
 * Background task that sleeps for one second and then asks its TopicActivity for more topics
 * through requestMoreTopics; the returned string goes only to the superclass onPostExecute.
 */
package com.dormelin.Share;

import android.os.AsyncTask;

/**
 * 刷新任务
 */
final class RefreshTask extends AsyncTask {
    private TopicActivity activity;

    private RefreshTask(TopicActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is never read; it only selects this package-visible constructor.
     */
    RefreshTask(TopicActivity activity, byte unused) {
        this(activity);
    }

    protected final Object doInBackground(Object[] params) {
        return simulateDelay();
    }

    private static String simulateDelay() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        return "Added after refresh...I add";
    }

    protected final void onPostExecute(Object result) {
        TopicActivity.requestMoreTopics(this.activity);
        super.onPostExecute((String)result);
    }
}
