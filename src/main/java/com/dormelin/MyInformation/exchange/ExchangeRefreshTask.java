package com.dormelin.MyInformation.exchange;

import android.os.AsyncTask;

/**
 * Waits about one second off the UI thread, then calls ExchangeActivity.loadMoreCategories on the UI
 * thread. An interrupt only ends the wait early.
 */
final class ExchangeRefreshTask extends AsyncTask {
    private ExchangeActivity activity;

    ExchangeRefreshTask(final ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return sleepAndGetMessage();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        String result = (String) o;
        ExchangeActivity.loadMoreCategories(activity);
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
