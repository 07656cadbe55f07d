package com.dormelin.MyInformation.exchange;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class ExchangeListRefreshListener implements OnRefreshListener2<ListView> {
    private ExchangeListActivity activity;

    ExchangeListRefreshListener(final ExchangeListActivity activity) {
        this.activity = activity;
    }

    /**
     * onPullDownToRefresh() reloads the items after a short wait; onPullUpToRefresh() calls finishRefresh after the same wait.
     */
    @Override
    public final void onPullDownToRefresh() {
        new ExchangeListReloadTask(activity).execute();
    }

    @Override
    public final void onPullUpToRefresh() {
        new ExchangeListRefreshTask(activity).execute();
    }
}
