/*
 * Pull-to-refresh task for AlbumActivity: the background step waits about one second and returns a
 * fixed string, then on the main thread it reloads the user's shares and tells the list view that
 * the refresh has finished.
 */
package com.dormelin.MyInformation.useralbum;

import android.os.AsyncTask;

/** 刷新作业类 */
final class RefreshTask extends AsyncTask {
    private AlbumActivity activity;
    RefreshTask(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override protected final Object doInBackground(Object[] objArr) {
        return loadRefreshMessage();
    }

    @Override protected final void onPostExecute(Object o) {
        String string = (String) o;
        activity.loadUserShares();
        activity.listView.onRefreshComplete();
        super.onPostExecute(string);
    }

    private static String loadRefreshMessage() {
        try {
            // An interrupt ends the one-second wait early and the method still returns its string.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {

        }
        String string = "Added after refresh...I add";
        return string;
    }
}
