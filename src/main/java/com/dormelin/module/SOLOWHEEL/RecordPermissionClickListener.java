/*
 * Click listener that first lets LoginPrompt decide whether to prompt; when no prompt is shown,
 * the route popup is opened for the clicked view.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

import com.dormelin.util.LoginPrompt;

final class RecordPermissionClickListener implements View.OnClickListener {
  
  private RecordGoogleMapActivity activity;
  
  RecordPermissionClickListener(RecordGoogleMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    // showRoutePopup runs only when showLoginPrompt returns false.
    if (!LoginPrompt.getInstance().showLoginPrompt(this.activity))
      RecordGoogleMapActivity.showRoutePopup(this.activity, v);
  }
}
