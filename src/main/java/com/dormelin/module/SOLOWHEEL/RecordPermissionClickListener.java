package com.dormelin.module.SOLOWHEEL;

import android.view.View;

import com.dormelin.util.LoginPrompt;

final class RecordPermissionClickListener implements View.OnClickListener {
  
  private RecordGoogleMapActivity activity;
  
  RecordPermissionClickListener(RecordGoogleMapActivity paramRecordGoogleMapActivity) {
    this.activity = paramRecordGoogleMapActivity;
  }
  
  @Override
  public final void onClick(View paramView) {
    // showRoutePopup runs only when showLoginPrompt returns false.
    if (!LoginPrompt.getInstance().showLoginPrompt(this.activity))
      RecordGoogleMapActivity.showRoutePopup(this.activity, paramView);
  }
}
