/*
 * Gives ButterKnife the binding for NearByGoogleMapActivity: each bind call returns a new
 * NearByActivityBinding made from the target, finder and source.
 */
package com.dormelin.module.SOLOWHEEL;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NearByGoogleMapActivity_ViewBinder implements ViewBinder<NearByGoogleMapActivity> {
  @Override
  public Unbinder bind(Finder finder, NearByGoogleMapActivity target, Object source) {
    return new NearByActivityBinding<>(target, finder, source);
  }
}
