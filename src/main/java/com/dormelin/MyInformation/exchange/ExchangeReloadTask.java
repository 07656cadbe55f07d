package com.dormelin.MyInformation.exchange;

import android.os.AsyncTask;

/**
 * After about one second, calls loadCategories and then listView.onRefreshComplete() on the UI thread. The
 * returned string only goes to super.
 */
final class ExchangeReloadTask extends AsyncTask {
    private ExchangeActivity activity;

    ExchangeReloadTask(final ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return sleepAndGetMessage();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        String result = (String) o;

        activity.loadCategories();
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
