/*
 * Tells ButterKnife how to bind MyMissionActivity: bind hands the target, finder and source to a
 * new MyMissionViewBinder, which it returns as the Unbinder.
 */
package com.dormelin.MyInformation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMissionActivity_ViewBinder implements ViewBinder<MyMissionActivity> {
  @Override public final Unbinder bind(Finder finder, MyMissionActivity target, Object source) {
    return new MyMissionViewBinder<>(target, finder, source);
  }
}
