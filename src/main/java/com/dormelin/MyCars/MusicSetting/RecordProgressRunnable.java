/*
 * Times a recording. Every 50 ms it posts message 233 with the elapsed milliseconds. Once past
 * 5000 ms, or when the popup leaves state 1, it sets state 2 and posts 231, whose handler stops
 * the recorder.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Message;

public final class RecordProgressRunnable implements Runnable {
    private RecordPopup owner;
    private int position;

    public RecordProgressRunnable(RecordPopup owner) {
        this.owner = owner;
        position = 0;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                Message message = new Message();
                message.what = 233;
                message.arg1 = position;
                owner.handler.sendMessage(message);
                Thread.sleep(50);
                position += 50;
                // This check is what limits a take to about five seconds. The last 233 carries
                // 5000, and the check at 5050 ends the loop.
                if (position > 5000 || 1 != owner.state) {
                    owner.state = 2;
                    owner.handler.sendEmptyMessage(231);
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
