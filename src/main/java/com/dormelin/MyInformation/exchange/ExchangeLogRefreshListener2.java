package com.dormelin.MyInformation.exchange;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.k;
import com.handmark.pulltorefresh.library.q;

final class ExchangeLogRefreshListener2 implements k<ListView> {
	private ExchangeLogActivity activity;

	ExchangeLogRefreshListener2(ExchangeLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(q state) {
		// Every state change hides the empty view first. It is shown again only on RESET, and only
		// when the adapter has no items.
		activity.emptyLayout.setVisibility(View.INVISIBLE);
		if (state == q.REFRESHING) {
			activity.emptyLayout.setVisibility(View.INVISIBLE);
		} else if (state == q.RESET) {
			if (activity.adapter.getCount() == 0) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				activity.emptyLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
}
