package com.dormelin.MyInformation.exchange;

import android.os.AsyncTask;

/**
 * After about one second, calls loadItems and then listView.onRefreshComplete() on the UI thread. The string
 * result only goes to super.
 */
final class ExchangeListReloadTask extends AsyncTask {
    private ExchangeListActivity activity;

    ExchangeListReloadTask(final ExchangeListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return sleepAndGetMessage();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        String result = (String) o;

        activity.loadItems();
        activity.listView.onRefreshComplete();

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
