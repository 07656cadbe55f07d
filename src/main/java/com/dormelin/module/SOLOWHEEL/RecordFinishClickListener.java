package com.dormelin.module.SOLOWHEEL;

import android.view.View;

/**
 * Closes the record screen.
 */
final class RecordFinishClickListener implements View.OnClickListener {
  
  private RecordGoogleMapActivity activity;
  
  RecordFinishClickListener(RecordGoogleMapActivity paramRecordGoogleMapActivity) {
    this.activity = paramRecordGoogleMapActivity;
  }
  
  @Override
  public final void onClick(View paramView) {
    this.activity.finish();
  }
}
