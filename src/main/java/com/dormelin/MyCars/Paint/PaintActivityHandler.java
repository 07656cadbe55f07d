/*
 * Returns PaintActivity to its idle state on every message, whatever it contains: it clears
 * playing, restores the play icon and label, and stops the canvas playback on the thread that
 * created it in onCreate.
 */
package com.dormelin.MyCars.Paint;

import android.os.Handler;
import android.os.Message;

import com.dormelin.ble.R;

/**
 * <p>名称：PaintActivityHandler.java</p>
 * <p/>
 * <p>描述：涂鸦到达回放结束后的处理</p>
 */
final class PaintActivityHandler extends Handler {

    private PaintActivity activity;

    PaintActivityHandler(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.playing = false;
        activity.playButton.setImageResource(R.drawable.mycar_paint_play_btn);
        activity.playTextView.setText(R.string.mycar_paint_play);
        activity.paintView.stopPlayback();
    }
}
