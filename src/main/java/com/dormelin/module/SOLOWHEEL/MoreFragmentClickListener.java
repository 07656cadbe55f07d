/*
 * Forwards clicks to MoreFragment.onClick with the clicked view, through ButterKnife's debouncing
 * base, which drops rapid repeat clicks.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoreFragmentClickListener extends DebouncingOnClickListener {
  
  private MoreFragment fragment;
  
  MoreFragmentClickListener(MoreFragment parent) {
    this.fragment = parent;
  }
  
  @Override
  public final void doClick(View v) {
    this.fragment.onClick(v);
  }
}
