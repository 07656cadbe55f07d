/*
 * ButterKnife binder for GameStoreFragment: bind builds a GameStoreFragmentBinder from the target,
 * finder and source and returns it as the Unbinder.
 */
package com.dormelin.module.go.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameStoreFragment_ViewBinder implements ViewBinder<GameStoreFragment> {
  @Override public Unbinder bind(Finder finder, GameStoreFragment target, Object source) {
    return new GameStoreFragmentBinder<>(target, finder, source);
  }
}
