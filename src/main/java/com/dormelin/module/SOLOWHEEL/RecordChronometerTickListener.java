package com.dormelin.module.SOLOWHEEL;

import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * Shows the elapsed ride time on each tick.
 */
final class RecordChronometerTickListener implements Chronometer.OnChronometerTickListener {
  
  private RecordGoogleMapActivity activity;
  
  RecordChronometerTickListener(RecordGoogleMapActivity paramRecordGoogleMapActivity) {
    this.activity = paramRecordGoogleMapActivity;
  }
  
  @Override
  public final void onChronometerTick(Chronometer paramChronometer) {
    // Elapsed milliseconds since the chronometer base. The base must be in the
    // SystemClock.elapsedRealtime timebase, or this value is off.
    long l = SystemClock.elapsedRealtime() - paramChronometer.getBase();
    paramChronometer.setText(this.activity.timeFormat.format(Long.valueOf(l)));
  }
}
