/*
 * ButterKnife binder for GameDescriptionFragment: bind wraps the target, finder and source in a
 * new GameDescriptionFragmentUnbinder and returns it as the Unbinder.
 */
package com.dormelin.module.go.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameDescriptionFragment_ViewBinder implements ViewBinder<GameDescriptionFragment> {
  @Override public Unbinder bind(Finder finder, GameDescriptionFragment target, Object source) {
    return new GameDescriptionFragmentUnbinder<>(target, finder, source);
  }
}
