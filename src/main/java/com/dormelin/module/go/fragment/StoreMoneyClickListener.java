/*
 * Debounced click listener for the store's money row that calls the fragment's no-argument
 * onClick, ignoring which view was tapped.
 */
package com.dormelin.module.go.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class StoreMoneyClickListener extends DebouncingOnClickListener {
	private GameStoreFragment fragment;

	StoreMoneyClickListener(GameStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doClick(View v) {
		fragment.onClick();
	}
}
