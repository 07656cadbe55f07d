/*
 * Forwards pull gestures for ExchangeActivity: pulling down starts a new ExchangeReloadTask and
 * pulling up a new ExchangeRefreshTask, each given the activity.
 */
package com.dormelin.MyInformation.exchange;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ExchangeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private ExchangeActivity activity;

    ExchangeRefreshListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh() {
        new ExchangeReloadTask(activity).execute();
    }

    @Override
    public final void onPullUpToRefresh() {
        new ExchangeRefreshTask(activity).execute();
    }

}
