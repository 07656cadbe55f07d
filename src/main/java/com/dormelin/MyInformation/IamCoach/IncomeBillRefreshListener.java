package com.dormelin.MyInformation.IamCoach;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 收支明细PullToRefresh刷新监听类
 * 
 */
final class IncomeBillRefreshListener implements OnRefreshListener2<ListView>{
	
	private IncomeAndExpenditureBillActivity activity;
	
	/**
	 * Holds the activity so the tasks started here can call back into it once their one-second
	 * wait ends.
	 */
	IncomeBillRefreshListener(IncomeAndExpenditureBillActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 从首页刷新，加载数据
	 */
	public void onPullDownToRefresh() {
		// do work to pull to refresh
		new IncomeBillRefreshTask(this.activity).execute();
	}

	/**
	 * 上拉加载更多数据
	 */
	public void onPullUpToRefresh() {
		// Do work to load more
		new IncomeBillLoadMoreTask(this.activity).execute();
	}

}
