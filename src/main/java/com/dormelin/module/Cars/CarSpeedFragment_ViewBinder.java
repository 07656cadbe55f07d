/*
 * Lets ButterKnife bind a CarSpeedFragment: bind passes the target, finder and source to
 * CarSpeedFragmentBinding and returns it as the Unbinder.
 */
package com.dormelin.module.Cars;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarSpeedFragment_ViewBinder implements ViewBinder<CarSpeedFragment> {
  @Override
  public Unbinder bind(final Finder finder, final CarSpeedFragment target, Object source) {
    return new CarSpeedFragmentBinding<>(target, finder, source);
  }
}
