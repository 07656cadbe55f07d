/*
 * Lets ButterKnife bind a GamerActivity by returning a new GamerActivityBinding made from the
 * target, finder and source.
 */
package com.dormelin.module.go;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GamerActivity_ViewBinder implements ViewBinder<GamerActivity> {
  @Override
  public final Unbinder bind(final Finder finder, final GamerActivity target, Object source) {
    return new GamerActivityBinding<>(target, finder, source);
  }
}
