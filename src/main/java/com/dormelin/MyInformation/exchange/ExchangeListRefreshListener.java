package com.dormelin.MyInformation.exchange;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.m_2;

final class ExchangeListRefreshListener implements m_2<ListView> {
    private ExchangeListActivity activity;

    ExchangeListRefreshListener(final ExchangeListActivity activity) {
        this.activity = activity;
    }

    /**
     * a() reloads the items after a short wait; b() calls finishRefresh after the same wait.
     */
    @Override
    public final void a() {
        new ExchangeListReloadTask(activity).execute();
    }

    @Override
    public final void b() {
        new ExchangeListRefreshTask(activity).execute();
    }
}
