package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;

final class OwnVideoHeaderCommentsTabListener implements View.OnClickListener {
    private CommentAdapter activity;

    OwnVideoHeaderCommentsTabListener(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * Posts message 88 to the adapter's handler; the click itself does no other work.
     */
    public final void onClick(View v) {
        Message msg = new Message();
        msg.what = 88;
        this.activity.handler.sendMessage(msg);
    }
}
