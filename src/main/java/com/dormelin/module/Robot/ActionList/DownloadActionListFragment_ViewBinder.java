/*
 * Gives ButterKnife a binder for DownloadActionListFragment that creates a
 * DownloadActionListFragmentBinding for the given view source and returns it as the Unbinder.
 */
package com.dormelin.module.Robot.ActionList;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownloadActionListFragment_ViewBinder implements ViewBinder<DownloadActionListFragment> {
  @Override
  public Unbinder bind(Finder finder, DownloadActionListFragment target, Object source) {
    return new DownloadActionListFragmentBinding<>(target, finder, source);
  }
}
