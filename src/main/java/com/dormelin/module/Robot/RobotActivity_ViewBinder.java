/*
 * Butter Knife binder for RobotActivity: bind wraps target, finder and source in a
 * RobotActivity_ViewBinding that attaches its views.
 */
package com.dormelin.module.Robot;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RobotActivity_ViewBinder implements ViewBinder<RobotActivity> {
  @Override
  public Unbinder bind(Finder finder, RobotActivity target, Object source) {
    return new RobotActivity_ViewBinding<RobotActivity>(target, finder, source);
  }
}
