/*
 * Binds and clears the RecyclerView field of a MyActionListFragment. The constructor looks up the
 * required recyclerview view through the ButterKnife Finder, and unbind nulls that field and drops
 * the target, so a second call throws IllegalStateException.
 */
package com.dormelin.module.Robot.ActionList;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class MyActionListFragmentUnbinder<T extends MyActionListFragment> implements Unbinder {
  private T target;

  public MyActionListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
