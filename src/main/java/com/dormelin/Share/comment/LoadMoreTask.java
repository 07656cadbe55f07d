/*
 * Waits about a second on a background thread, then on the main thread asks the activity to load
 * the next page of whichever tab showComments selects.
 */
package com.dormelin.Share.comment;

import android.os.AsyncTask;

final class LoadMoreTask extends AsyncTask<Void, Void, String> {
    private CommentListActivity activity;

    LoadMoreTask(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return pauseForRefresh();
    }

    @Override
    protected void onPostExecute(String result) {
        activity.loadMore(activity.showComments);
        super.onPostExecute(result);
    }

    private static String pauseForRefresh() {
        // An interrupted sleep ends the wait early, and the load still follows.
        try {
             Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        return "Added after refresh...I add";
    }
}
