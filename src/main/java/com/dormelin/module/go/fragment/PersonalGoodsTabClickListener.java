package com.dormelin.module.go.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as PersonalHeadClickListener. It is a separate instance, and the base class still drops
 * rapid repeat clicks.
 */
final class PersonalGoodsTabClickListener extends DebouncingOnClickListener {
  private PersonalFragment fragment;

  PersonalGoodsTabClickListener(PersonalFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
