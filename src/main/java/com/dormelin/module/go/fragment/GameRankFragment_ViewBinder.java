/*
 * ButterKnife binder for GameRankFragment: bind builds a GameRankFragmentBinder from the target,
 * finder and source and returns it as the Unbinder.
 */
package com.dormelin.module.go.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameRankFragment_ViewBinder implements ViewBinder<GameRankFragment> {
  @Override public Unbinder bind(Finder finder, GameRankFragment target, Object source) {
    return new GameRankFragmentBinder<>(target, finder, source);
  }
}
