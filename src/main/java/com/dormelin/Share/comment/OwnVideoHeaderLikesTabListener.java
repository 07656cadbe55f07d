/*
 * On a tap, sends message 77 to the adapter's handler, which decides the effect; the message
 * carries nothing beyond that code.
 */
package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;

final class OwnVideoHeaderLikesTabListener implements View.OnClickListener {
    private CommentAdapter adapter;

    OwnVideoHeaderLikesTabListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        Message msg = new Message();
        msg.what = 77;
        this.adapter.handler.sendMessage(msg);
    }
}
