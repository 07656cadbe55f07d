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
    // access$3300 runs only when showLoginPrompt returns false.
    if (!LoginPrompt.getInstance().showLoginPrompt(this.activity))
      RecordGoogleMapActivity.access$3300(this.activity, paramView);
  }
}
