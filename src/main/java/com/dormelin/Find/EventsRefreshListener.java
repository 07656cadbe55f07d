/*
 * Turns a pull-to-refresh on the events list into a call to the fragment's ReloadListener, which
 * must already be set. The spinner keeps running until stopRefresh is called.
 */
package com.dormelin.Find;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

final class EventsRefreshListener implements OnRefreshListener<ListView> {
    private EventsListFragment fragment;

    EventsRefreshListener(EventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.reloadListener.reload();
    }
}
