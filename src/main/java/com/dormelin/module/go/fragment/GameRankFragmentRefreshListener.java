package com.dormelin.module.go.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Refresh callback for the rank list. onPullDownToRefresh() starts a GameRankRefreshTask.
 * onPullUpToRefresh() is left empty, so that direction does nothing.
 */
final class GameRankFragmentRefreshListener implements OnRefreshListener2<ListView> {
    final GameRankFragment fragment;

    GameRankFragmentRefreshListener(GameRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        new GameRankRefreshTask(this).execute();
    }

    @Override
    public final void onPullUpToRefresh() {

    }
}
