/*
 * Sends one chunk of the owner's musicData on its own thread and retries a failed send up to five
 * times while the owner is not cancelled. If every try fails it posts message 886 to uiHandler.
 * Otherwise, unless cancelled, it updates the upload progress bar and calls owner.uploadChunk with
 * the same data and index.
 */
package com.dormelin.MyCars.MusicSetting;

final class ChunkSendThread extends Thread {

    private MusicAlbumActivity owner;
    private int chunkIndex;

    ChunkSendThread(MusicAlbumActivity owner, int index) {
        this.owner = owner;
        this.chunkIndex = index;
    }

    @Override
    public final void run() {
        int ret = owner.sendChunk(chunkIndex);
        int attempt = 0;
        new StringBuilder("文件大小").append(chunkIndex);
        // A return of 1 from sendChunk counts as success. There are at most six calls in all: the
        // first send plus five retries.
        while (ret != 1 && !owner.cancelled && attempt < 5) {
            attempt++;
            new StringBuilder().append(attempt);
            ret = owner.sendChunk(chunkIndex);
        }
        // A cancel stops the retries early with attempt below 5, so a cancelled failure falls into
        // the else branch and then does nothing.
        if (ret != 1 && attempt >= 5) {
            owner.uiHandler.sendEmptyMessage(886);
        } else {
            if (!owner.cancelled) {
                // Progress is chunkIndex over the byte length of musicData, scaled to 0–100. For
                // example, index 50 of 1000 bytes gives 5.
                float percent = (float) chunkIndex / (float) owner.musicData.length;
                owner.uploadProgress.setProgress((int) (percent * 100));
                MusicAlbumActivity.uploading = true;
                owner.uploadChunk(owner.musicData, chunkIndex);
            }

        }


    }
}
