/*
 * Applies note-screen updates on the handler's thread by writing straight into
 * GameNoteDialogueActivity's fields. It either refreshes the note list or ends a video
 * compression, hiding the progress layout and then either reporting failure or building a
 * thumbnail and uploading.
 */
package com.dormelin.module.go;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dormelin.ble.R;

/**
 * Runs the note screen's UI updates: 1101 a received note, and the VideoCompressor results 1408
 * (done, obj = the compressed file) and 1048 (failed). Other codes are ignored.
 */
final class NoteHandler extends Handler
{
    private GameNoteDialogueActivity activity;

    NoteHandler(final GameNoteDialogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 1101:
                this.activity.noteAdapter.notifyDataSetChanged();
                // Selects position messages.size(), one past the last note's index, which moves
                // the list to its end.
                this.activity.messageList.setSelection(this.activity.messages.size());
                return;
            case 1048:
                // 8 is View.GONE and 0 is Toast.LENGTH_SHORT.
                this.activity.progressLayout.setVisibility(8);
                Toast.makeText(this.activity, R.string.src_videotransfail, 0).show();
                return;
            case 1408:
                this.activity.progressLayout.setVisibility(8);
                final String videoPath = (String) message.obj;
                try {
                    // The thumbnail goes beside the video: clip.mp4 gives clip_tn.jpg.
                    final Bitmap thumbnail = com.dormelin.util.CommonUtils.videoThumbnail(videoPath);
                    final String thumbPath = videoPath.replace(".mp4", "_tn.jpg");
                    com.dormelin.util.CommonUtils.saveJpeg(thumbnail, thumbPath);
                    this.activity.uploadVideo(videoPath, thumbPath);
                } catch (OutOfMemoryError e) {
                    Toast.makeText(this.activity, R.string.src_memorynotenough, 0).show();
                }
                // Reached after both an upload and an out-of-memory failure, so picturePath is
                // cleared either way.
                this.activity.picturePath = null;
                return;
            default:
                return;
        }
    }
}
