/*
 * Replaces the chronometer's own text on each tick with the elapsed time formatted by the
 * fragment's timeFormat.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * 秒表滴答事件
 */
final class ElapsedTimeTickListener implements Chronometer.OnChronometerTickListener {

    private StartRecordFragment fragment;

    ElapsedTimeTickListener(StartRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Milliseconds since the base; a base set 65,000 ms ago yields 65000.
        long time = SystemClock.elapsedRealtime() - chronometer.getBase();
        String format = fragment.timeFormat.format(time);
        chronometer.setText(format);
    }
}
