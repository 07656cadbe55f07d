/*
 * Half a second after starting, sets the popup's AudioTrack to full volume on both channels. This
 * undoes the zero volume PlaybackRunnable sets when playback starts.
 */
package com.dormelin.MyCars.MusicSetting;

final class VolumeRestoreRunnable implements Runnable {


    private PlaybackRunnable owner;

    VolumeRestoreRunnable(PlaybackRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }

        owner.owner.audioTrack.setStereoVolume(1, 1);
    }

}
