/*
 * Posts message 88 to the adapter's handler; CommentHandler treats 88 as a switch to the comments
 * tab.
 */
package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;

final class PictureHeaderCommentsTabListener implements View.OnClickListener {
    private CommentAdapter owner;

    PictureHeaderCommentsTabListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A fresh Message is built for each click, since a Message must not be reused once queued.
        Message message = new Message();
        message.what = 88;
        owner.handler.sendMessage(message);
    }
}
