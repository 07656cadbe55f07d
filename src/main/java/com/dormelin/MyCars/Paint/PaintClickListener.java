/*
 * Dispatches every click on PaintActivity's controls by comparing the clicked view against the
 * activity's fields, so one instance can serve all of them. Each text layout and its button share
 * a branch and open the same action. The listener keeps no state of its own: play and stop toggle
 * activity.playing, and the save branch reads the drawing from activity.paintView before opening
 * the name dialog.
 */
package com.dormelin.MyCars.Paint;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dormelin.MyCars.ActionRecorder.ActionSlideAnimator;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

/**
 * PaintActivity's buttons, as PaintPlayActivityClickListener for the replay screen: back, the
 * saved-paint list, play/stop of the drawn route, save (name dialog, then upload) and the
 * settings panel.
 */
final class PaintClickListener implements View.OnClickListener {

    private PaintActivity activity;

    private PaintClickListener(PaintActivity activity) {
        this.activity = activity;
    }

    PaintClickListener(PaintActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        if (view == activity.backButton) {
            activity.finish();
        } else if (view == activity.paintListButton) {
            activity.startActivity(new Intent(activity, PaintListviewActivity.class));
        } else if (view == activity.settingLayout || view == activity.settingButton) {
            // The dim layer is shown first, and a click on it is what slides the panel back out
            // through the darkLayout branch below.
            activity.darkLayout.setVisibility(View.VISIBLE);
            // The offset is the negative measured height of settingGetHeightLayout, read at click
            // time.
            ActionSlideAnimator.slideIn(activity.settingShowLayout, 0,
                    -activity.settingGetHeightLayout.getHeight());
        } else if (view == activity.darkLayout) {
            ActionSlideAnimator.slideOut(activity.settingShowLayout, 0,
                    -activity.settingGetHeightLayout.getHeight());
            activity.darkLayout.setVisibility(View.GONE);
        } else if (view == activity.saveLayout || view == activity.saveButton) {
            // An empty draw command means nothing has been drawn, so the dialog is not opened.
            if (activity.paintView.getDrawCommand().length() == 0) {
                Toast.makeText(activity, R.string.mycar_paint_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.carInfoHelper.show();
            // This is set after show() on each press, to screenWidth with wrapped height.
            activity.carInfoHelper.getWindow().setLayout(activity.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Cleared so that a name typed for an earlier save does not carry over.
            activity.carInfoHelper.nameInput.setText("");
            // The confirm listener is replaced on every save press, and a blank or whitespace-only
            // name shows a toast and leaves the dialog open.
            activity.carInfoHelper.confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.carInfoHelper.nameInput.getText().toString().trim().equals("")) {
                        Toast.makeText(activity, R.string.mycar_action_inputDialog_name_null, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity.carInfoHelper.dismiss();
                    PaintActivity.uploadPaint(activity);
                }
            });
            activity.carInfoHelper.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.carInfoHelper.dismiss();
                }
            });
        } else if (view == activity.playLayout || view == activity.playButton) {
            // Same checks as the replay screen: Bluetooth support, connection, then version.
            if (!AppConfig.bluetoothSupported) {
                Toast.makeText(activity, R.string.bluetooth_no_support, Toast.LENGTH_SHORT).show();
            } else if (!activity.paintManager.isConnected()) {
                Toast.makeText(activity, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
            } else if (!activity.metricFlag) {
                Toast.makeText(activity, R.string.version_no_support, Toast.LENGTH_SHORT).show();
            } else if (!activity.playing) {
                // Toggles on the activity's playing flag: the first press starts playback and
                // swaps in the stop icon and text, and the next press stops it and restores the
                // play ones.
                activity.playing = true;
                activity.playButton.setImageResource(R.drawable.mycar_paint_stop_btn);
                activity.playTextView.setText(R.string.mycar_paint_stop);
                activity.paintView.startPlayback();
            } else {
                activity.playing = false;
                activity.playButton.setImageResource(R.drawable.mycar_paint_play_btn);
                activity.playTextView.setText(R.string.mycar_paint_play);
                activity.paintView.stopPlayback();
            }
        }
    }
}
