/*
 * Forwards a click on the company profile row to MoreFragment.onClick, after the ButterKnife base
 * class has filtered out rapid repeat clicks.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CompanyProfileClickListener extends DebouncingOnClickListener {
  private MoreFragment fragment;

  CompanyProfileClickListener(MoreFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
