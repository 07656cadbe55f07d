/*
 * Routes the album list's pull gestures: pulling down runs a new RefreshTask, and pulling up asks
 * AlbumActivity to load more shares.
 */
package com.dormelin.MyInformation.useralbum;

import android.widget.ListView;

/** 相册列表下拉刷新、上拉加载更多 */
final class AlbumRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	private AlbumActivity activity;

	AlbumRefreshListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		new RefreshTask(this.activity).execute();
	}

	@Override
	public final void onPullUpToRefresh() {
		AlbumActivity.loadMoreShares(this.activity);
	}

}
