package com.dormelin.Share;

import android.widget.ListView;

/**
 * Every refresh callback returns without doing anything.
 */
final class NoOpRefreshListener implements com.handmark.pulltorefresh.library.k<ListView> {

	// refresh requests are ignored
	@Override
	public final void a(com.handmark.pulltorefresh.library.q refreshView) {
	}

}
