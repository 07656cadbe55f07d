package com.dormelin.MyInformation.IamCoach;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 我的推荐Activity添加PullToRefresh监听类
 *
 */
final class MyRecommendationRefreshListener implements OnRefreshListener2<ListView>{
	
	private MyRecommendationActivity activity;
	/**
	 * Holds the activity so the tasks started here can call back into it once their one-second
	 * wait ends.
	 */
	MyRecommendationRefreshListener(MyRecommendationActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 从首页刷新，加载数据
	 */
	public void onPullDownToRefresh() {
		// do work to pull to refresh
		new RecommendationRefreshTask(this.activity).execute();
	}
	
	/**
	 * 上拉加载更多数据
	 */
	public void onPullUpToRefresh() {
		// Do work to load more
		new RecommendationLoadMoreTask(this.activity).execute();
	}
	
}
