/*
 * Replaces the ride chronometer's text on each tick with the milliseconds elapsed since its base,
 * formatted by the activity's timeFormat.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.SystemClock;
import android.widget.Chronometer;

final class RecordChronometerTickListener implements Chronometer.OnChronometerTickListener {
  
  private RecordGoogleMapActivity activity;
  
  RecordChronometerTickListener(RecordGoogleMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onChronometerTick(Chronometer chronometer) {
    // Example: a base set 90000 ms before now gives 90000 to the formatter.
    long l = SystemClock.elapsedRealtime() - chronometer.getBase();
    chronometer.setText(this.activity.timeFormat.format(Long.valueOf(l)));
  }
}
