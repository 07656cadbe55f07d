/*
 * Maps pull gestures on the log list to tasks: pulling down hides the empty view and reloads the
 * current tab's first page, and pulling up loads its next page.
 */
package com.dormelin.MyInformation.exchange;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ExchangeLogRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private ExchangeLogActivity activity;

    ExchangeLogRefreshListener(ExchangeLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh() {
        activity.emptyLayout.setVisibility(View.INVISIBLE);
        new ExchangeLogRefreshTask(activity).execute();
    }

    @Override
    public final void onPullUpToRefresh() {
        new ExchangeLogLoadMoreTask(activity).execute();
    }

}
