/*
 * Hands ButterKnife's bind call for SoloWheelRankFragment to a new SoloWheelRankBinding built from
 * the target, finder and source, and returns it as the Unbinder.
 */
package com.dormelin.module.SOLOWHEEL;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoloWheelRankFragment_ViewBinder implements ViewBinder<SoloWheelRankFragment> {
  @Override
  public Unbinder bind(Finder finder, SoloWheelRankFragment target, Object source) {
    return new SoloWheelRankBinding<>(target, finder, source);
  }
}
