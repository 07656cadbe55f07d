/*
 * Toggles the exchange log's empty-state layout during pull-to-refresh. It is hidden on every pull
 * event, then shown again on reset only when the adapter holds no rows.
 */
package com.dormelin.MyInformation.exchange;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

final class ExchangeLogPullEventListener implements OnPullEventListener<ListView> {
	private ExchangeLogActivity activity;

	ExchangeLogPullEventListener(ExchangeLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullEvent(State state) {
		activity.emptyLayout.setVisibility(View.INVISIBLE);
		if (state == State.REFRESHING) {
			activity.emptyLayout.setVisibility(View.INVISIBLE);
		} else if (state == State.RESET) {
			// After a refresh that left zero rows, the empty layout reappears; otherwise it stays
			// hidden.
			if (activity.adapter.getCount() == 0) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				activity.emptyLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
}
