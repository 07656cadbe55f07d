package com.dormelin.MyCars.MusicSetting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull down reloads the first page through RefreshAlbumTask; pull up loads the next page
 * through RefreshTask.
 */
final class ListRefreshListener implements OnRefreshListener2<ListView> {

	/** 所属的Fragment. */
	private OnlineMusicAlbumFragment fragment;

	ListRefreshListener(OnlineMusicAlbumFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 下拉刷新.
	 */
	@Override
	public void onPullDownToRefresh() {
		new RefreshAlbumTask(fragment, (byte) 0).execute();
	}

	/**
	 * 上拉加载.
	 */
	@Override
	public void onPullUpToRefresh() {
		new RefreshTask(fragment).execute();
	}

}
