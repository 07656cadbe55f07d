/*
 * Debounced click listener, set by GameRankFragmentBinder on the tv_game_rank_land view, that
 * passes each click and its view to GameRankFragment.onClick.
 */
package com.dormelin.module.go.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GameRankLandClickListener extends DebouncingOnClickListener {
	private GameRankFragment fragment;

	GameRankLandClickListener(GameRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doClick(View v) {
		fragment.onClick(v);
	}
}
