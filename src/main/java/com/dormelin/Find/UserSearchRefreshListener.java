package com.dormelin.Find;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.m_2;

final class UserSearchRefreshListener implements m_2<ListView> {
	
	private UserSearchFragment fragment;
	
	UserSearchRefreshListener(UserSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a() {

	}

	/**
	 * Each call to b() starts a new UserSearchLoadMoreTask; a() is left empty.
	 */
	@Override
	public final void b() {
		UserSearchLoadMoreTask loadMoreTask = new UserSearchLoadMoreTask(fragment, (byte) 0);
		loadMoreTask.execute(new Void[] {});
	}
}
