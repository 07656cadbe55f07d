/*
 * Forwards debounced clicks to PersonalFragment.onClick, which switches panels by view id. Rapid
 * repeat clicks are dropped before doClick runs.
 */
package com.dormelin.module.go.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PersonalPropertyTabClickListener extends DebouncingOnClickListener {
  private PersonalFragment fragment;

  PersonalPropertyTabClickListener(PersonalFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
