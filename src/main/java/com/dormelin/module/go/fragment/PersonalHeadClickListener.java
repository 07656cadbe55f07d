/*
 * Debounced click listener that forwards each accepted click to PersonalFragment.onClick, where
 * the view id decides which panel is shown.
 */
package com.dormelin.module.go.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PersonalHeadClickListener extends DebouncingOnClickListener {
  private PersonalFragment fragment;

  PersonalHeadClickListener(PersonalFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
