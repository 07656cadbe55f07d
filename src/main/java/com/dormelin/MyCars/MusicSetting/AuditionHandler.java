/*
 * Handles MusicAuditionActivity messages on the handler's looper thread. Message 3 plays the track
 * at arg1. Message 99 loads the downloaded audition file, with its source URL taken from obj.
 * Message 7 shows an error toast and hides the progress layout.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

final class AuditionHandler extends Handler
{
    private MusicAuditionActivity activity;

    AuditionHandler(MusicAuditionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 3:
                activity.playTrack(msg.arg1);
                break;
            case 99:
                // This path matches the one AuditionSaveThread downloads to, and that thread sends
                // 99 only after the download returns.
                activity.loadMusicFile(
                        Environment.getExternalStorageDirectory() + "/inmotion/audition.rmf", (String) msg.obj);
                break;
            case 7:
                Toast.makeText(activity,
                        activity.getString(R.string.src_music_filerror2),
                        1)
                        .show();
                activity.progressLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
