/*
 * Dispatches clicks on the play screen by comparing the clicked view with the activity's controls.
 * The back button finishes the activity. The setting layout or button shows the dark overlay and
 * slides the settings panel in, and tapping the overlay slides the panel out and hides the overlay
 * again. The play layout or button toggles the activity's playing flag, button image, label and
 * paint animation.
 */
package com.dormelin.MyCars.Paint;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.MyCars.ActionRecorder.ActionSlideAnimator;
import com.dormelin.util.AppConfig;

/**
 * PaintPlayActivity的点击事件
 */
final class PaintPlayActivityClickListener implements View.OnClickListener {

    private PaintPlayActivity activity;

    private PaintPlayActivityClickListener(PaintPlayActivity activity) {
        this.activity = activity;
    }

    PaintPlayActivityClickListener(PaintPlayActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        if (view == activity.backButton) {
            // 退出操作
            activity.finish();
        } else if (view == activity.settingLayout || view == activity.settingButton) {
            // 显示设置面板
            activity.darkLayout.setVisibility(View.VISIBLE);
            // The offset is the negative height of settingGetHeightLayout, read at click time, so
            // that layout must already be laid out.
            ActionSlideAnimator.slideIn(activity.settingShowLayout, 0,
                    -activity.settingGetHeightLayout.getHeight());
        } else if (view == activity.playLayout || view == activity.playButton) {
            // Playback needs Bluetooth support, a live connection and metricFlag, checked in that
            // order; each failed check shows its own toast and leaves the playing state unchanged.
            if (!AppConfig.bluetoothSupported) {
                Toast.makeText(activity, R.string.bluetooth_no_support, Toast.LENGTH_SHORT).show();
                return;
            }
            if (activity.paintManager.isConnected()) {
                if (activity.metricFlag) {
                    // 开始操作
                    if (!activity.playing) {
                        // The flag, image, label and animation change together;
                        // PaintPlayEndHandler resets the same four.
                        activity.playing = true;
                        activity.playButton.setImageResource(R.drawable.mycar_paint_stop_btn);
                        activity.playTextView.setText(R.string.mycar_paint_stop);
                        activity.paintView.startAnimation();
                    } else {
                        activity.playing = false;
                        activity.playButton.setImageResource(R.drawable.mycar_paint_play_btn);
                        activity.playTextView.setText(R.string.mycar_paint_play);
                        activity.paintView.stopAnimation();
                    }
                } else {
                    Toast.makeText(activity, R.string.version_no_support, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
            }
        } else if (view == activity.darkLayout) {
            // Uses the same offset as the slide-in so the panel returns to where it started.
            ActionSlideAnimator.slideOut(activity.settingShowLayout, 0,
                    -activity.settingGetHeightLayout.getHeight());
            activity.darkLayout.setVisibility(View.GONE);
        }
    }
}
