/*
 * Routes clicks on the recorder screen's back, list and start buttons, telling them apart by view
 * identity. The start button toggles recording. Starting needs Bluetooth support, a live
 * connection and a supported version, and otherwise shows the matching toast. Stopping ends the
 * ticker, stops the path view and opens the naming dialog with save and cancel handlers, the same
 * steps UiUpdateHandler takes after 60 seconds.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

import java.util.Calendar;
import java.util.Locale;

final class ControlClickListener implements View.OnClickListener {
    final ActionRecorderActivity activity;

    private ControlClickListener(ActionRecorderActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is unused; this only delegates to the private constructor.
     */
    ControlClickListener(ActionRecorderActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        if (view == activity.backButton) {
            activity.finish();
        } else if (view == activity.actionListButton) {
            Intent intent = new Intent(activity, ActionRecorderListviewActivity.class);
            activity.startActivity(intent);
        } else if (view == activity.startButton) {
            if (AppConfig.bluetoothSupported) {
                if (!activity.recording) {
                    if (activity.ble.isConnected()) {

                        if (activity.versionSupported) {

                            activity.actionView.startRecording();

                            activity.startButton.setImageResource(R.drawable.mycars_action_recorder_stop_btn);

                            // startTime must be set before ticking begins, since UiUpdateHandler
                            // measures elapsed time from it; running is the flag ElapsedTimeTicker
                            // loops on.
                            activity.recording = true;
                            activity.startTime = System.currentTimeMillis();
                            activity.running = true;

                            ActionRecorderActivity.startRecorderThread(activity);
                        } else {
                            Toast.makeText(activity, R.string.version_no_support, Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Toast.makeText(activity, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();

                    }
                } else if (activity.recording) {
                    // Clearing running ends the ElapsedTimeTicker loop after its current sleep,
                    // and clearing hasBaseDistance makes the next session take a fresh base
                    // reading.
                    activity.running = false;

                    activity.startButton.setImageResource(R.drawable.mycars_action_recorder_start_btn);
                    activity.actionView.stopRecording();

                    activity.recording = false;
                    activity.hasBaseDistance = false;

                    activity.progressDialog.show();
                    activity.progressDialog.getWindow().setLayout(activity.windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

                    new DateFormat();
                    // The default name is the mycar_action_action string followed by the
                    // eight-digit yyyyMMdd date; each stop attaches new save and cancel listeners
                    // in place of the old ones.
                    CharSequence currentDate = DateFormat.format("yyyyMMdd", Calendar.getInstance(Locale.CHINA));
                    String defaultName = activity.getString(R.string.mycar_action_action) + currentDate;
                    activity.actionNameEdit.setText(defaultName);

                    activity.dialogTitleTextView.setOnClickListener(new ControlSaveClickListener(this));
                    activity.dialogHintTextView.setOnClickListener(new ControlCancelClickListener(this));

                }
            } else {
                Toast.makeText(activity, R.string.bluetooth_no_support, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
