/*
 * On a tap, sends message 88 to the adapter's handler, which decides what follows; the message
 * carries no data beyond its code.
 */
package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;

final class OwnVideoHeaderCommentsTabListener implements View.OnClickListener {
    private CommentAdapter adapter;

    OwnVideoHeaderCommentsTabListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        Message msg = new Message();
        msg.what = 88;
        this.adapter.handler.sendMessage(msg);
    }
}
