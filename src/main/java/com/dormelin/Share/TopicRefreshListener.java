/*
 * Connects the topic list's two pull gestures to tasks: each pull down creates and executes a new
 * RefreshTopicTask, and each pull up a new RefreshTask.
 */
package com.dormelin.Share;

import android.widget.ListView;

final class TopicRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
	
	private TopicActivity activity;
	
	TopicRefreshListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		new RefreshTopicTask(this.activity, (byte) 0).execute();
	}

	@Override
	public final void onPullUpToRefresh() {
		new RefreshTask(this.activity, (byte) 0).execute();
	}

}
