/*
 * Pull event listener for a pull-to-refresh ListView that accepts every state change and does
 * nothing with it.
 */
package com.dormelin.Share;

import android.widget.ListView;

final class NoOpRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener<ListView> {

	// refresh requests are ignored
	@Override
	public final void onPullEvent(com.handmark.pulltorefresh.library.PullToRefreshBase.State refreshView) {
	}

}
