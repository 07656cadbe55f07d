/*
 * Debounced click listener for the rank screen's close button that calls the fragment's onClick
 * without the view.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SoloWheelRankClickListener extends DebouncingOnClickListener {
  
  private SoloWheelRankFragment fragment;
  
  SoloWheelRankClickListener(SoloWheelRankFragment parent) {
    this.fragment = parent;
  }
  
  @Override
  public final void doClick(View v) {
    this.fragment.onClick();
  }
}
