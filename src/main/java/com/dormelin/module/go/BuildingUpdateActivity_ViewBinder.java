package com.dormelin.module.go;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife view binder for BuildingUpdateActivity; binding is handed to
 * BuildingUpdateActivityUnbinder.
 */
public final class BuildingUpdateActivity_ViewBinder implements ViewBinder<BuildingUpdateActivity> {
  @Override
  public Unbinder bind(final Finder finder, final BuildingUpdateActivity target, Object source) {
    return new BuildingUpdateActivityUnbinder<>(target, finder, source);
  }
}
