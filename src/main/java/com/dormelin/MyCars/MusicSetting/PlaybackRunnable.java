/*
 * Plays recorded bytes through the popup's AudioTrack on a worker thread. It builds a fresh track,
 * starts it at zero volume and starts VolumeRestoreRunnable to raise the volume after half a
 * second. It then writes the whole array in one stream-mode write and posts 235 so the handler
 * returns the popup to state 2.
 */
package com.dormelin.MyCars.MusicSetting;

final class PlaybackRunnable implements Runnable {

    final RecordPopup owner;
    private byte[] data;

    PlaybackRunnable(RecordPopup owner, byte[] inputData) {
        this.owner = owner;
        data = inputData;
    }

    @Override
    public final void run() {
        // A new track is needed each time, because stopping playback in onClick releases the
        // previous one.
        owner.initPlayer();
        owner.audioTrack.play();
        owner.audioTrack.setStereoVolume(0, 0);
        Thread restoreVolumeThread = new Thread(new VolumeRestoreRunnable(this));
        restoreVolumeThread.start();
        int count = data.length;
        owner.audioTrack.write(data, 0, count);
        owner.handler.sendEmptyMessage(235);
    }

}
