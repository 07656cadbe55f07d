/*
 * Turns pull-to-refresh gestures on the search result list into load-more requests; the list
 * offers pull-up only after handleSearchResult switches it to Mode.PULL_FROM_END.
 */
package com.dormelin.Find;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class SearchResultRefreshListener implements OnRefreshListener2<ListView> {
	
	private SearchResultFragment fragment;
	
	SearchResultRefreshListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh() {

	}

	/**
	 * Each call to onPullUpToRefresh() starts a new SearchResultLoadMoreTask; onPullDownToRefresh() is left empty.
	 */
	@Override
	public final void onPullUpToRefresh() {
		// A fresh task per pull is needed because one AsyncTask instance can execute only once.
		SearchResultLoadMoreTask loadMoreTask = new SearchResultLoadMoreTask(fragment, (byte) 0);
		loadMoreTask.execute(new Void[] {});
	}
}
