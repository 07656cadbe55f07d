/*
 * Reloads the task list when the user pulls down. MyTaskListResponseListener or
 * MyTaskListErrorListener then calls onRefreshComplete to close the header.
 */
package com.dormelin.Find;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullDownRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
    private MyEventsListFragment fragment;

    PullDownRefreshListener(MyEventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        fragment.loadTasks();
    }
}
