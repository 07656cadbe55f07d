/*
 * Waits about a second off the main thread, then reloads the current tab's list and ends the
 * pull-down spinner.
 */
package com.dormelin.Share.comment;

import android.os.AsyncTask;

final class RefreshCommentTask extends AsyncTask<Void, Void, String> {
    RefreshCommentTask(CommentListActivity activity) { this.activity = activity; }
    private CommentListActivity activity;

    @Override
    protected String doInBackground(Void... params) { return pauseForRefresh(); }

    @Override
    protected void onPostExecute(String result) {
        // showComments picks the tab to reload; CommentHandler sets it true on the comments tab
        // and false on the likes tab.
        activity.loadList(activity.showComments);
        activity.listView.onRefreshComplete();
        super.onPostExecute(result);
    }

    private static String pauseForRefresh() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        return "Added after refresh...I add";
    }
}
