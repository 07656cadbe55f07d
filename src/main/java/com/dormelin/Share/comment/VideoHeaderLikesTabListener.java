/*
 * Hands a tap on the likes tab to the comment adapter's handler as message 77; the handler decides
 * what the tap does.
 */
package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;

final class VideoHeaderLikesTabListener implements View.OnClickListener {
    private CommentAdapter adapter;

    VideoHeaderLikesTabListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    /**
     * Posts message 77, the same as OwnVideoHeaderLikesTabListener and
     * OwnPictureHeaderLikesTabListener.
     */
    public final void onClick(View v) {
        Message msg = new Message();
        msg.what = 77;
        // The message is queued, so the handler runs it later on its own looper, not inside this
        // click call.
        this.adapter.handler.sendMessage(msg);
    }
}
