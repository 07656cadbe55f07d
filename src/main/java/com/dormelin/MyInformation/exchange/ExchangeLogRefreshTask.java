/*
 * Runs a pull-down reload: after a one-second background pause, it calls fetchList for the
 * selected tab on the UI thread.
 */
package com.dormelin.MyInformation.exchange;

import android.os.AsyncTask;

final class ExchangeLogRefreshTask extends AsyncTask<Object, Void, Object> {
    private ExchangeLogActivity activity;

    ExchangeLogRefreshTask(ExchangeLogActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return ExchangeLogRefreshTask.delayResult();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        String result2 = (String) result;
        activity.fetchList(activity.tabType);
        // The animation ends right after the request is sent, not when its reply arrives.
        activity.listView.onRefreshComplete();
        super.onPostExecute(result2);
    }

    private static String delayResult() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        return "Added after refresh...I add";
    }
}
