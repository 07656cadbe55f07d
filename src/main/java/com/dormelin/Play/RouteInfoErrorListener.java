package com.dormelin.Play;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-to-refresh of a task tab: pulling down reloads the first page (the nearby tab with its
 * area filter), pulling up asks for the next page.
 */
final class RouteInfoErrorListener implements OnRefreshListener2<ListView> {
    private PlayFragment fragment;

    RouteInfoErrorListener(PlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        if (fragment.flag == 1) {
            fragment.requestTasksByArea(fragment.country, fragment.province, fragment.city, fragment.area);
        } else {
            fragment.requestTaskList(fragment.flag);
        }
    }

    @Override
    public final void onPullUpToRefresh() {
        fragment.requestNextPage(fragment.flag);
    }
}
