/*
 * Plays one block of audio: it sets up the activity's audio track for the given position, starts
 * it and writes the whole buffer in one call. Run it off the UI thread, since the write can block
 * until the data is queued.
 */
package com.dormelin.MyCars.MusicSetting;

final class PlayRunnable implements Runnable
{
    private byte[] data;
    private MusicAuditionActivity activity;
    private int position;

    PlayRunnable(MusicAuditionActivity activity, int position, byte[] data)
    {
        this.activity = activity;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void run()
    {
        MusicAuditionActivity.initAudioTrack(activity, position);
        if (activity.audioTrack != null) {
            activity.audioTrack.play();
        }
        int bytesRead = data.length;
        activity.audioTrack.write(data, 0, bytesRead);
    }
}
