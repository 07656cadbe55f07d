package com.dormelin.Recordroute;

import android.widget.ListView;

/**
 * onPullDownToRefresh() starts RefreshTask and onPullUpToRefresh() starts LoadMoreTask; each acts after a one-second background
 * delay.
 */
final class RoutesRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
	
	private RoutesFragment fragment;
	RoutesRefreshListener(RoutesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPullDownToRefresh() {
		new RefreshTask(fragment).execute();
	}

	@Override
	public final void onPullUpToRefresh() {
		new LoadMoreTask(fragment).execute();
	}
	
}
