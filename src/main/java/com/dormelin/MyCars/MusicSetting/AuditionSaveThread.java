/*
 * Downloads the audition file on a background thread to a fixed path on external storage, then
 * reports to the activity's handler. On success it sends message 99 with the source URL in obj. On
 * any exception it sends empty message 7. The handler does the UI work, and this thread touches no
 * views.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Environment;
import android.os.Message;

import com.dormelin.util.HttpUtils;

final class AuditionSaveThread extends Thread
{
    private String source;
    private MusicAuditionActivity activity;

    AuditionSaveThread(MusicAuditionActivity activity, String source)
    {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final void run()
    {
        try {
            HttpUtils.downloadFile(source, Environment
                    .getExternalStorageDirectory() + "/inmotion/audition.rmf");
            Message message = new Message();
            message.what = 99;
            message.obj = source;
            activity.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(7);
        }
    }
}
