/*
 * Keeps the playback speed and scale bars of PaintPlayActivity in step.
 */
package com.dormelin.MyCars.Paint;

import android.widget.SeekBar;

import java.math.BigDecimal;

/**
 * <p>名称：PlaySeekBarListener.java</p>
 * <p/>
 * <p>描述:播放seekBar拉杆的滑了修改值</p>
 */
final class PlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private PaintPlayActivity activity;

    PlaySeekBarListener(PaintPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
        if (seekBar == activity.speedSeekBar) {
            activity.speedTextView.setText(activity.decimalFormat
                    .format(new BigDecimal((progress + 1) / 10.00
                            * activity.speedRatio).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
            // Progress p gives a factor of (p+1)/10; p = 9 gives 1.0, so a rate of 3812 and speed
            // text "1" in km.
            activity.routeInfoListener.setRate((int) (((progress + 1) / 10.00)*3812));
            activity.playSpeed = progress;
            int scaleProgress = activity.scaleSeekBar.getProgress();
            // The scale bar is shifted so that playSpeed + progress, and with it the 1:N interval,
            // stays the same: speed 9 with scale 5 (1:15) moved to speed 12 gives max 37 and
            // progress 2, still 1:15; the bar clamps values outside its range.
            activity.scaleSeekBar.setMax(49 - activity.playSpeed);
            int scaleProgress2 = scaleProgress + activity.playScale
                    - activity.playSpeed;
            activity.scaleSeekBar.setProgress(scaleProgress2);
            // playScale records the speed that the scale progress was last aligned to.
            activity.playScale = activity.playSpeed;
        } else if (seekBar == activity.scaleSeekBar) {
            activity.scaleTextView.setText("1:"
                    + String.valueOf(activity.playSpeed + progress + 1));
            activity.paintView.setInterval(activity.playSpeed + progress + 1);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
