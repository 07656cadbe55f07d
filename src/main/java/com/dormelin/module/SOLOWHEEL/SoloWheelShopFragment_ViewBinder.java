/*
 * Hands ButterKnife's bind call for SoloWheelShopFragment to a new SoloWheelShopFragmentBinding
 * built from the target, finder and source, and returns it as the Unbinder.
 */
package com.dormelin.module.SOLOWHEEL;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoloWheelShopFragment_ViewBinder implements ViewBinder<SoloWheelShopFragment> {
  @Override
  public Unbinder bind(Finder finder, SoloWheelShopFragment target, Object source) {
    return new SoloWheelShopFragmentBinding<>(target, finder, source);
  }
}
