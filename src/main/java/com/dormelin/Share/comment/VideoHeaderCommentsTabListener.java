/*
 * Relays a comments-tab click on the video header as a handler message; the adapter's handler
 * field is read when the click happens, not when the listener is built.
 */
package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;

final class VideoHeaderCommentsTabListener implements View.OnClickListener {
    private CommentAdapter adapter;

    VideoHeaderCommentsTabListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    /**
     * Posts message 88, like OwnVideoHeaderCommentsTabListener and
     * OwnPictureHeaderCommentsTabListener; the handler does the handling.
     */
    public final void onClick(View v) {
        Message msg = new Message();
        msg.what = 88;
        this.adapter.handler.sendMessage(msg);
    }
}
