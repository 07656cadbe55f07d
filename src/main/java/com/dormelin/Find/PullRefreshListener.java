/*
 * Pull-to-refresh callback for the detail list: every pull calls the activity's loadTaskDetail and
 * does nothing else.
 */
package com.dormelin.Find;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>{

	private EventsDetailActivity activity;

	PullRefreshListener(EventsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView){
		activity.loadTaskDetail();
	}
}
