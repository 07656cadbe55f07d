/*
 * Debounced click listener for the back button that calls the nearby-map activity's onClick,
 * ignoring which view was clicked.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NearByBackClickListener extends DebouncingOnClickListener {
  
  private NearByGoogleMapActivity activity;
  
  NearByBackClickListener(NearByGoogleMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void doClick(View v) {
    this.activity.onClick();
  }
}
