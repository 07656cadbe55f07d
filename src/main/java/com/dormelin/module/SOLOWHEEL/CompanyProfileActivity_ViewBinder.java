/*
 * ButterKnife view binder for CompanyProfileActivity: each bind call returns a new
 * CompanyProfileActivityBinding as the Unbinder for the target.
 */
package com.dormelin.module.SOLOWHEEL;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompanyProfileActivity_ViewBinder implements ViewBinder<CompanyProfileActivity> {
  public CompanyProfileActivity_ViewBinder() {
  }

  public Unbinder bind(final Finder finder, final CompanyProfileActivity target, Object source) {
    return new CompanyProfileActivityBinding<>(target, finder, source);
  }
}
