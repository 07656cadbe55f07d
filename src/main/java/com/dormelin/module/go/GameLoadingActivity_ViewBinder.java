/*
 * Gives ButterKnife the binder for GameLoadingActivity: each bind call returns a new
 * GameLoadingActivity_Unbinder built from the target, finder and source.
 */
package com.dormelin.module.go;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameLoadingActivity_ViewBinder implements ViewBinder<GameLoadingActivity> {
  @Override
  public Unbinder bind(final Finder finder, final GameLoadingActivity target, Object source) {
    return new GameLoadingActivity_Unbinder<>(target, finder, source);
  }
}
