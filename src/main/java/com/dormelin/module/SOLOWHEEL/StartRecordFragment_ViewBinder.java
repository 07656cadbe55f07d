/*
 * ButterKnife entry point for StartRecordFragment: bind returns a new StartRecordFragmentBinding
 * for the target, which serves as its Unbinder.
 */
package com.dormelin.module.SOLOWHEEL;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartRecordFragment_ViewBinder implements ViewBinder<StartRecordFragment> {
  @Override
  public Unbinder bind(Finder finder, StartRecordFragment target, Object source) {
    return new StartRecordFragmentBinding<>(target, finder, source);
  }
}
