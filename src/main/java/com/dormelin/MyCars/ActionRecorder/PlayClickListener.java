/*
 * Handles the replay screen's back and start buttons. Start runs three checks in order, each with
 * its own toast when it fails: Bluetooth support, a live BLE link, then the activity's isConnected
 * flag for the car's version. Once all three pass, start toggles isRecording: on, it sets the stop
 * icon, starts recorderView playback and then the timer thread; off, it sets the start icon and
 * stops playback.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

/**
 * Back and start/stop of the replay screen, with the recorder screen's checks: Bluetooth support,
 * connection, then the car's version (the activity's isConnected).
 */
final class PlayClickListener implements View.OnClickListener {
    private final ActionRecorderPlayActivity activity;

    private PlayClickListener(ActionRecorderPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only constructor other classes can call; its byte argument is ignored.
     */
    PlayClickListener(ActionRecorderPlayActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        if (view == activity.backButton) {
            activity.finish();
        } else if (view == activity.startButton) {
            if (!AppConfig.bluetoothSupported) {
                Toast.makeText(activity, R.string.bluetooth_no_support, Toast.LENGTH_SHORT).show();
            } else if (!activity.ble.isConnected()) {
                Toast.makeText(activity, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
            } else if (!activity.isConnected) {
                Toast.makeText(activity, R.string.version_no_support, Toast.LENGTH_SHORT).show();
            } else if (!activity.isRecording) {
                activity.isRecording = true;
                activity.startButton.setImageResource(R.drawable.mycars_action_recorder_stop_btn);
                // startPlayback sets the view's isPlaying and starts sending samples before the
                // timer thread is started.
                activity.recorderView.startPlayback();
                ActionRecorderPlayActivity.startPlaybackThread(activity);
            } else {
                // A manual stop resets the flag and icon here; when the samples run out,
                // PlayHandler's message 2 resets them instead.
                activity.isRecording = false;
                activity.startButton.setImageResource(R.drawable.mycars_action_recorder_start_btn);
                activity.recorderView.stopPlayback();
            }
        }
    }
}
