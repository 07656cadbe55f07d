/*
 * Turns the codes that MusicAlbumActivity's worker threads post into UI changes, on the thread the
 * handler was created on. The codes cover the end of an upload (1 for success, 886 for failure),
 * the uploading flag (2 and 10), a chunk send from a given offset (3), the car's track count (4)
 * and progress (6).
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

/**
 * UI-thread handler for upload progress, results and track count.
 */
final class AlbumUploadHandler extends Handler {

    private MusicAlbumActivity owner;

    AlbumUploadHandler(MusicAlbumActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Clears the static flag so that enableAlbum offers the next album instead of the
                // wait message.
                MusicAlbumActivity.uploading = false;
                owner.uploadLayout.setVisibility(View.GONE);
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(owner, owner.getString(R.string.src_sendmusicsuccess), 1).show();
                // Uses the albumId and fileId that applyAlbum stored on the owner to mark the new
                // album in both lists and show its name and cover.
                owner.loadAlbum(owner.albumId, owner.fileId);
                owner.loadAlbum(owner.albumId);
                break;
            case 2:
                boolean enable = (Boolean) message.obj;
                owner.setUploading(enable);
                break;
            case 3:
                int pos = message.arg1;
                // Sends the chunk at offset arg1 off the UI thread.
                ChunkSendThread chunkWorker = new ChunkSendThread(owner, pos);
                chunkWorker.start();
                break;
            case 4:
                int count = message.arg1;

                // countTracks gives -1 without an answer, so only a positive count replaces the
                // shown text.
                if (count > 0) {
                    owner.setTrackCount(String.valueOf(count));
                    owner.setTrackCountLabel(String.valueOf(count));
                }
                break;
            case 6:
                //显示进度
                owner.uploadProgress.setProgress(message.arg1 / 10);
                owner.progressText.setText((float) message.arg1 / 10 + "%");
                break;
            case 10:
                boolean puse = (Boolean) message.obj;
                owner.setUploading(puse);
                break;
            case 886:
                owner.uploadLayout.setVisibility(View.GONE);
                Toast.makeText(owner, owner.getString(R.string.src_sendfail), 1).show();
                MusicAlbumActivity.uploading = false;
                break;
        }
        super.handleMessage(message);
    }

}
