/*
 * Updates the replay screen. Message 1 shows the elapsed time and then counts one second on;
 * message 2 resets the count, the isRecording flag and the start icon.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.os.Handler;
import android.os.Message;

import com.dormelin.ble.R;

/**
 * Message 1: one more second of replay, shown as MM:SS. Message 2: the replay reached its end.
 */
final class PlayHandler extends Handler {
    private final ActionRecorderPlayActivity activity;
    private long seconds;

    PlayHandler(ActionRecorderPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The time is shown before the increment, so the first tick reads 00:00. For example,
            // seconds = 75 shows 01:15.
            activity.timeTextView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            seconds++;
        } else if (msg.what == 2) {
            // Zeroing here makes the next replay count from 00:00 again.
            seconds = 0;
            activity.isRecording = false;
            activity.startButton.setImageResource(R.drawable.mycars_action_recorder_start_btn);
        }
    }
}
