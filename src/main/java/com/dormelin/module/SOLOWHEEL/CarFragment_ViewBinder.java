/*
 * ButterKnife view binder for CarFragment: each bind call returns a new CarFragmentBinding that
 * wraps the target, finder and source as its Unbinder.
 */
package com.dormelin.module.SOLOWHEEL;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarFragment_ViewBinder implements ViewBinder<CarFragment> {
  public CarFragment_ViewBinder() {
  }

  public Unbinder bind(final Finder finder, final CarFragment target, Object source) {
    return new CarFragmentBinding<>(target, finder, source);
  }
}
