/*
 * Drives the playback progress display. Every 50 ms it posts message 233, with the elapsed
 * milliseconds in arg1, to the popup's handler. It stops after 5000 ms, or once the popup's state
 * is no longer 3 (playing). On stopping it sets state 2 and posts 234 so the play icon returns.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Message;

public final class PlayProgressRunnable implements Runnable {

    private RecordPopup owner;
    private int position;

    public PlayProgressRunnable(RecordPopup owner) {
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
                // The check runs after the sleep, so a stop from onClick is seen within about 50
                // ms. The last 233 carries 5000, and the next check, at 5050, ends the loop.
                if (position > 5000 || 3 != owner.state) {
                    owner.state = 2;
                    String tag = owner.tag;
                    owner.handler.sendEmptyMessage(234);
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
