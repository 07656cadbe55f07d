/*
 * Reacts to the play screen's speed and scale sliders. The speed slider updates the shown speed,
 * the controller's rate and playSpeed, then moves the scale slider so the resulting scale stays
 * where it was. The scale slider shows and applies the ratio 1:(playSpeed + progress + 1).
 */
package com.dormelin.MyCars.Paint;

import android.widget.SeekBar;

import java.math.BigDecimal;

/**
 * Paint的进度条事件
 */
final class PaintSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private PaintActivity activity;

    PaintSeekBarListener(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == activity.speedSeekBar) {
            // 画笔速度进度条
            activity.speedTextView.setText(activity.decimalFormat.format(
                    new BigDecimal((progress + 1) / 10d * activity.speedRatio)
                            .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
            // The rate is 3812 times (progress+1)/10, with fractions cut by the cast: progress 4
            // gives 1906 and progress 9 gives 3812.
            double value0 = 3812 * ((progress + 1) / 10d);
            activity.paintController.setRate((int) value0);
            activity.playSpeed = progress;
            // 当画笔速度修改时，画笔尺寸重新定义默认值
            int temp = activity.scaleSeekBar.getProgress();
            // A maximum of 49 minus speed keeps the top ratio at 1:50. The shift below keeps
            // playSpeed + progress fixed: from speed 8 and progress 5 (1:14), moving speed to 10
            // sets progress 3, still 1:14, unless setProgress clamps it at a limit.
            activity.scaleSeekBar.setMax(49 - activity.playSpeed);
            activity.scaleSeekBar.setProgress(temp + activity.playScale - activity.playSpeed);
            // Keeps the speed this shift was based on, for the next speed change.
            activity.playScale = activity.playSpeed;
        } else if (seekBar == activity.scaleSeekBar) {
            // 画笔尺寸控制
            activity.scaleTextView.setText("1:" + String.valueOf(activity.playSpeed + progress + 1));
            // The applied scale is the same N shown in the 1:N label.
            activity.paintView.setScale(activity.playSpeed + progress + 1);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
