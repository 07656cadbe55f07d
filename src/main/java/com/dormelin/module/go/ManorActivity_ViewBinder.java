package com.dormelin.module.go;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManorActivity_ViewBinder implements ViewBinder<ManorActivity> {
  @Override
  public Unbinder bind(Finder finder, ManorActivity target, Object source) {
    // Returns a ManorViewUnbinder built from the target, finder and source.
    return new ManorViewUnbinder<>(target, finder, source);
  }
}
