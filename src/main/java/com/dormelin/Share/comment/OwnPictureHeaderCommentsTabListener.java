/*
 * Turns a click on the own-picture header's comments tab into message 88 on the adapter's handler,
 * so the tab switch is handled in one place.
 */
package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;

final class OwnPictureHeaderCommentsTabListener implements View.OnClickListener {
    private CommentAdapter adapter;

    OwnPictureHeaderCommentsTabListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    /**
     * Posts message 88, identical to OwnVideoHeaderCommentsTabListener; all handling lives in the
     * handler.
     */
    public final void onClick(View v) {
        Message msg = new Message();
        msg.what = 88;
        // sendMessage only queues the message, so the handler acts after this click returns, not
        // inside it.
        this.adapter.handler.sendMessage(msg);
    }
}
