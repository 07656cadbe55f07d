/*
 * Runs UI work for NoteDialogueActivity on the handler's thread, dispatching on message.what. The
 * cases show or dismiss the loading dialog, report a video-transfer failure, refresh the list and
 * scroll to its end, reconnect the socket, and handle the thumbnail-and-upload step for a recorded
 * video. Unknown codes are ignored.
 */
package com.dormelin.MyInformation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ServerConfig;
import com.dormelin.util.AppUtils;
import com.dormelin.util.MyApplication;

final class NoteDialogueHandler extends Handler {
    private NoteDialogueActivity activity;

    NoteDialogueHandler(NoteDialogueActivity noteDialogueActivity) {
        this.activity = noteDialogueActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 123:
                AppUtils.showLoading(this.activity);
                return;
            case 321:
                AppUtils.dismissLoading();
                return;
            // Resets isVideo to false and hides the progress layout before telling the user.
            case 1048:
                this.activity.progressLayout.setVisibility(8);
                this.activity.isVideo = false;
                Toast.makeText(this.activity, this.activity.getString(R.string.src_videotransfail), 0).show();
                return;
            case 1101:
                this.activity.adapter.notifyDataSetChanged();
                // Sets the selection to messages.size(), the row count, to move the list to the
                // newest message.
                this.activity.listView.setSelection(this.activity.messages.size());
                return;
            case 1102:
                // Reconnects the shared socket session to ServerConfig.socketHost and ServerConfig.socketPort.
                MyApplication.getInstance().socketClient.connect(ServerConfig.socketHost, ServerConfig.socketPort);
                return;
            case 1408:
                this.activity.progressLayout.setVisibility(8);
                // obj must be the video file path as a String; any other type throws
                // ClassCastException, which is not caught here.
                String str = (String) message.obj;
                try {
                    Bitmap createVideoThumbnail = com.dormelin.util.CommonUtils.videoThumbnail(str);
                    // The thumbnail path is derived from the video path, e.g. clip.mp4 becomes
                    // clip_tn.jpg, and both paths are handed to uploadVideo.
                    String replace = str.replace(".mp4", "_tn.jpg");
                    com.dormelin.util.CommonUtils.saveJpeg(createVideoThumbnail, replace);
                    NoteDialogueActivity.uploadVideo(this.activity, str, replace);
                } catch (OutOfMemoryError e) {
                    // Only OutOfMemoryError is caught; picPath below is cleared in either case.
                    Toast.makeText(this.activity, this.activity.getString(R.string.src_memorynotenough), 0).show();
                }
                this.activity.picPath = null;
                return;
            default:
                return;
        }
    }
}
