package com.dormelin.module.SOLOWHEEL;

import android.view.View;

final class RecordToggleClickListener implements View.OnClickListener {
  
  private RecordGoogleMapActivity activity;
  
  RecordToggleClickListener(RecordGoogleMapActivity paramRecordGoogleMapActivity) {
    this.activity = paramRecordGoogleMapActivity;
  }
  
  @Override
  public final void onClick(View paramView) {
    // Delegates the start/stop toggle to the activity.
    RecordGoogleMapActivity.toggleRecording(this.activity);
  }
}
