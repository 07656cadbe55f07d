package com.dormelin.MyInformation.exchange;

import android.os.AsyncTask;

/**
 * Waits about one second off the UI thread, then calls ExchangeListActivity.loadMoreItems on the
 * UI thread. An interrupt only shortens the wait.
 */
final class ExchangeListRefreshTask extends AsyncTask {
    private ExchangeListActivity activity;

    ExchangeListRefreshTask(final ExchangeListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return sleepAndGetMessage();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        String result = (String) o;
        ExchangeListActivity.loadMoreItems(activity);
        super.onPostExecute(result);
    }

    private static String sleepAndGetMessage() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {

        }
        return "Added after refresh...I add";
    }
}
