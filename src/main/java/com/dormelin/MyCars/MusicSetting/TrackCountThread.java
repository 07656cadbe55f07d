package com.dormelin.MyCars.MusicSetting;

import android.os.Message;

/**
 * Counts tracks off the UI thread and posts the count as what 4. AlbumUploadHandler ignores counts of 0
 * or less.
 */
final class TrackCountThread extends Thread {

    private MusicAlbumActivity owner;

    TrackCountThread(MusicAlbumActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MusicAlbumActivity.initTrackList(owner);
        int count = owner.countTracks();
        Message countMessage = new Message();
        countMessage.what = 4;
        countMessage.arg1 = count;
        owner.uiHandler.sendMessage(countMessage);
    }
}
