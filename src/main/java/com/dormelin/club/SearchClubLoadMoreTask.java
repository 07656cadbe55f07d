/*
 * Waits one second on a background thread, then on the UI thread adds a loading footer to the club
 * list and calls loadMoreClubs. The footer is stored in activity.loadingView so that
 * SearchClubLoadMoreCallback can remove the same view when the reply arrives.
 */
package com.dormelin.club;

import android.os.AsyncTask;

import com.dormelin.ble.R;

/**
 * 加载更多logic
 * 
 */
final class SearchClubLoadMoreTask extends AsyncTask<Void, Void, String> {

    private SearchClubActivity activity;

    /**
     * Constructor
     * 
     * @param activity SearchClubActivity
     */
    SearchClubLoadMoreTask(SearchClubActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchData();
    }

    @Override
    protected void onPostExecute(String result) {

        // A new footer is inflated on every run, and the field keeps only the latest one for
        // removal.
        activity.loadingView = activity.getLayoutInflater().inflate(R.layout.loading_layout, null);
        activity.clubList.addFooterView(activity.loadingView);
        // 继续加载更多数据
        activity.loadMoreClubs();
        super.onPostExecute(result);
    }

    /**
     * 等待一秒
     * 
     * @return String
     */
    private static String fetchData() {
        try {
            // An interruption is ignored and only shortens the wait.
            Thread.sleep(1000);
        } catch (InterruptedException e) {

        }
        return "Added after refresh...I add";
    }

}
