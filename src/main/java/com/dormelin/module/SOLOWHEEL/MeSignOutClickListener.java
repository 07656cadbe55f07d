/*
 * Forwards a click on the sign-out view to MeFragment.onClick, after the ButterKnife base class
 * has filtered out rapid repeat clicks.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MeSignOutClickListener extends DebouncingOnClickListener {
  private MeFragment fragment;

  MeSignOutClickListener(MeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
