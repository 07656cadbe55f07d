/*
 * Click listener that closes the recording activity by calling finish on it, whatever view was
 * clicked.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

final class RecordFinishClickListener implements View.OnClickListener {
  
  private RecordGoogleMapActivity activity;
  
  RecordFinishClickListener(RecordGoogleMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    this.activity.finish();
  }
}
