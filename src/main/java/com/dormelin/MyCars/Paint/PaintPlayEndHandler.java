/*
 * Puts the play screen back into its stopped state on any message: it clears the playing flag,
 * restores the play image and label, and stops the paint animation.
 */
package com.dormelin.MyCars.Paint;

import android.os.Handler;
import android.os.Message;

import com.dormelin.ble.R;

/**
 * Paint播放结束后的界面改变
 */
final class PaintPlayEndHandler extends Handler {

    private PaintPlayActivity activity;

    PaintPlayEndHandler(PaintPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.playing = false;
        activity.playButton.setImageResource(R.drawable.mycar_paint_play_btn);
        activity.playTextView.setText(R.string.mycar_paint_play);
        activity.paintView.stopAnimation();
    }
}
