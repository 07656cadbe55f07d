/*
 * Watches an upload for MusicAlbumActivity. After 3 s it polls countSentBytes(musicFile) every 500
 * ms until sendStatus is 1 or the owner is cancelled. If sendStatus is still not 1 after nine
 * waits, it posts 886 and returns. Otherwise, unless cancelled, it compares the sent count with
 * musicData.length. When everything is sent, checkUploadResult decides between message 1 and 886.
 * When not, it posts 6 with the fraction and 3 with the byte count.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Message;

final class UploadWatchThread extends Thread {

    private MusicAlbumActivity owner;

    UploadWatchThread(MusicAlbumActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        int size = owner.countSentBytes(owner.musicFile);

        int count = 0;
        while (!(owner.sendStatus == 1) && !owner.cancelled) {
            count++;
            // Counts 1 to 9 each wait 500 ms, and count 10 gives up. That makes about 7.5 s in
            // all, with the first 3 s wait included.
            if (count < 10) {


                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                size = owner.countSentBytes(owner.musicFile);

                continue;
            } else {
                owner.uiHandler.sendEmptyMessage(886);
                return;

            }
        }
        if (!owner.cancelled) {
            float percent = (float) size / (float) owner.musicData.length;
            // 1 or more means countSentBytes has reached the byte length of musicData.
            if (percent >= 1) {
                if (owner.checkUploadResult() == 1) {
                    owner.uiHandler.sendEmptyMessage(1);
                } else {
                    owner.uiHandler.sendEmptyMessage(886);
                    return;
                }
                owner.uiHandler.sendEmptyMessage(1);

            } else {
                Message percentMessage = new Message();
                // arg1 is in tenths of a percent. For example, 300 sent of 1000 bytes gives 300.
                percentMessage.arg1 = (int) (percent * 1000);
                percentMessage.what = 6;
                owner.uiHandler.sendMessage(percentMessage);
                Message uploadMessage = new Message();
                uploadMessage.arg1 = size;
                uploadMessage.what = 3;

                owner.uiHandler.sendMessage(uploadMessage);
            }
        }
    }
}
