/*
 * Gives ButterKnife a binder for MyActionListFragment that creates a MyActionListFragmentUnbinder,
 * which sets mRecyclerView at once and is returned so the field can be cleared later.
 */
package com.dormelin.module.Robot.ActionList;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyActionListFragment_ViewBinder implements ViewBinder<MyActionListFragment> {
  @Override
  public Unbinder bind(Finder finder, MyActionListFragment target, Object source) {
    return new MyActionListFragmentUnbinder<>(target, finder, source);
  }
}
