/*
 * Chronometer tick listener for RecordActivity that replaces the chronometer's own text with the
 * elapsed time formatted by the activity's timeFormat.
 */
package com.dormelin.Recordroute;

import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * 记录页面的Chronometer时间更新监听器
 * 每秒更新计时器显示
 *
 */
final class RecordTimerTickListener implements Chronometer.OnChronometerTickListener {

    private RecordActivity activity;

    RecordTimerTickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        // Both values are on the elapsedRealtime clock in milliseconds, so a base set 65 s ago
        // gives 65000, which timeFormat then renders.
        long duration = SystemClock.elapsedRealtime() - chronometer.getBase();
        chronometer.setText(activity.timeFormat.format(Long.valueOf(duration)));
    }

}
