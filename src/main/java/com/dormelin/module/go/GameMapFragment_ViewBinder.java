/*
 * Gives ButterKnife the binder for GameMapFragment: each bind call returns a new
 * GameMapFragment_Unbinder built from the target, finder and source.
 */
package com.dormelin.module.go;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameMapFragment_ViewBinder implements ViewBinder<GameMapFragment> {
  @Override
  public Unbinder bind(final Finder finder, final GameMapFragment target, Object source) {
    return new GameMapFragment_Unbinder<>(target, finder, source);
  }
}
