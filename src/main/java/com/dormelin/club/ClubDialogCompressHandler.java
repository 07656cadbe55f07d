/*
 * Runs the chat screen's UI work for posted messages. It redraws the list after a message arrives,
 * and it ends a video attachment after compression, either by uploading it or by reporting the
 * failure. Each case writes straight into the activity's fields.
 */
package com.dormelin.club;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

/**
 * The chat's UI updates: 1101 a received message, and the VideoCompressor results 1408 (done,
 * obj = the compressed file, which is uploaded with a thumbnail) and 1048 (failed).
 */
final class ClubDialogCompressHandler extends Handler {
    private ClubDialogActivity activity;

    ClubDialogCompressHandler(ClubDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1101:
                activity.adapter.notifyDataSetChanged();
                if (activity.shouldScrollToEnd) {
                    // Uses messages.size() as the target position so the newest row is brought
                    // into view. This is skipped while the user has scrolled back.
                    activity.listView.setSelection(activity.messages.size());
                }
                break;
            case 1048:
                // Both compression outcomes hide the progress layout, make the add button
                // clickable again and clear imagePath, so another attachment can be chosen. Only
                // success goes on to upload.
                activity.progressLayout.setVisibility(View.GONE);
                activity.addButton.setClickable(true);
                activity.imagePath = "";
                Toast.makeText(activity, R.string.src_videotransfail, Toast.LENGTH_SHORT).show();
                break;
            case 1408:
                activity.progressLayout.setVisibility(View.GONE);
                activity.addButton.setClickable(true);
                String videoPath = (String) message.obj;
                try {
                    // The thumbnail goes beside the video: clip.mp4 gives clip_tn.jpg.
                    Bitmap thumbnail = com.dormelin.util.CommonUtils.videoThumbnail(videoPath);
                    String thumbPath = videoPath.replace(".mp4", "_tn.jpg");
                    com.dormelin.util.CommonUtils.saveJpeg(thumbnail, thumbPath);
                    activity.uploadVideo(videoPath, thumbPath);
                } catch (OutOfMemoryError e) {
                    Toast.makeText(activity, R.string.src_memorynotenough, Toast.LENGTH_SHORT).show();
                }
                // Cleared on both the upload and the out-of-memory path, so the next pick starts
                // empty.
                activity.imagePath = "";
                break;
            default:
                break;
        }
    }
}
