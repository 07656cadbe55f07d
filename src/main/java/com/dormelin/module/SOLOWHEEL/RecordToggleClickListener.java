/*
 * Click listener that hands every click to the activity's static toggleRecording, ignoring which
 * view was clicked.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

final class RecordToggleClickListener implements View.OnClickListener {
  
  private RecordGoogleMapActivity activity;
  
  RecordToggleClickListener(RecordGoogleMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    RecordGoogleMapActivity.toggleRecording(this.activity);
  }
}
