/*
 * Forwards a click on the other button to MeFragment.onClick, after the debouncing base class has
 * dropped rapid repeat clicks.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MeOtherButtonClickListener extends DebouncingOnClickListener {
  private MeFragment fragment;

  MeOtherButtonClickListener(MeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
