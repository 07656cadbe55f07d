/*
 * Turns pull-to-refresh gestures on the user result list into load-more requests; pull-up is
 * offered only after a keyword search returns 30 or more members.
 */
package com.dormelin.Find;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class UserSearchRefreshListener implements OnRefreshListener2<ListView> {
	
	private UserSearchFragment fragment;
	
	UserSearchRefreshListener(UserSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh() {

	}

	/**
	 * Each call to onPullUpToRefresh() starts a new UserSearchLoadMoreTask; onPullDownToRefresh() is left empty.
	 */
	@Override
	public final void onPullUpToRefresh() {
		// One AsyncTask instance can execute only once, so each pull needs a new task.
		UserSearchLoadMoreTask loadMoreTask = new UserSearchLoadMoreTask(fragment, (byte) 0);
		loadMoreTask.execute(new Void[] {});
	}
}
