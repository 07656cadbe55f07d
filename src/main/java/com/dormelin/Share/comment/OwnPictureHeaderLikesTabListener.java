package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;

final class OwnPictureHeaderLikesTabListener implements View.OnClickListener {
    private CommentAdapter activity;

    OwnPictureHeaderLikesTabListener(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * Posts message 77, the same as OwnVideoHeaderLikesTabListener; the handler decides what it does.
     */
    public final void onClick(View v) {
        Message msg = new Message();
        msg.what = 77;
        this.activity.handler.sendMessage(msg);
    }
}
