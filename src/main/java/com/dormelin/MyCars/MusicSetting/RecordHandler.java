/*
 * Applies the UI changes that RecordPopup's worker runnables ask for by message code. It runs on
 * the looper of the thread that builds the popup, so those workers never touch views themselves.
 * Code 231 ends recording. Codes 232 and 233 move the round bar and the seconds label. Code 234
 * restores the play icon and 235 marks playback finished. Code 888 picks a wave image from a
 * decibel level.
 */
package com.dormelin.MyCars.MusicSetting;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dormelin.ble.R;

final class RecordHandler extends Handler {

    private RecordPopup owner;

    RecordHandler(RecordPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 231:
                // Posted by RecordProgressRunnable when a take ends. The recorder is stopped here
                // as well, and if it is already stopped, stopRecording does nothing.
                owner.setState(2);
                owner.recordingLayout.setBackgroundColor(Color.parseColor("#00000000"));
                owner.stopRecording();
                break;
            case 232:
                owner.progressBar.setProgress((float) message.arg1);
                // arg1 is in milliseconds, and integer division gives whole seconds. For example,
                // 4950 shows 4.
                owner.timeText.setText(String.valueOf(message.arg1 / 1000) + owner.activity.getString(R.string.src_sec));
                break;
            case 233:
                // Both progress runnables post this code. The label here uses a literal "sec"
                // instead of the src_sec string.
                owner.progressBar.setProgress((float) message.arg1);
                owner.timeText.setText(String.valueOf(message.arg1 / 1000) + "sec");
                break;
            case 234:
                owner.actionImage.setImageResource(R.drawable.popwindow_play);
                break;
            case 235:
                owner.setState(2);
                break;
            case 888:
                //声级计
                double db = (Double) message.obj;
                // The wave shows only while recording (state 1), but its image is still updated in
                // every state.
                if (owner.state == 1) {
                    owner.waveImage.setVisibility(View.VISIBLE);
                } else {
                    owner.waveImage.setVisibility(View.INVISIBLE);
                }
                // Levels of exactly 30, 35 or 40, and NaN, match no branch, so the previous image
                // stays.
                if (db < 30) {
                    owner.waveImage.setImageResource(R.drawable.popwindow_wave1);
                } else if (db > 30 && db < 35) {
                    owner.waveImage.setImageResource(R.drawable.popwindow_wave2);
                } else if (db > 35 && db < 40) {
                    owner.waveImage.setImageResource(R.drawable.popwindow_wave3);
                } else if (db > 40) {
                    owner.waveImage.setImageResource(R.drawable.popwindow_wave4);
                }

                break;
        }
        super.handleMessage(message);
    }

}
