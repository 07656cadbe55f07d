/*
 * ButterKnife binder for the rank row holder: bind passes the target, finder and source to a new
 * RankItemViewHolderBinder and returns it as the Unbinder that can release the bound views.
 */
package com.dormelin.module.go.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameRankFragment$RankListAdapter$ViewHolder_ViewBinder implements ViewBinder<GameRankFragment$RankListAdapter$ViewHolder> {
  @Override public Unbinder bind(Finder finder, GameRankFragment$RankListAdapter$ViewHolder target, Object source) {
    return new RankItemViewHolderBinder<>(target, finder, source);
  }
}
