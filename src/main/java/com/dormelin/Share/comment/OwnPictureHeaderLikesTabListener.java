package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;

final class OwnPictureHeaderLikesTabListener implements View.OnClickListener {
    private CommentAdapter adapter;

    OwnPictureHeaderLikesTabListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    /**
     * Posts message 77, the same as OwnVideoHeaderLikesTabListener; the handler decides what it does.
     */
    public final void onClick(View v) {
        Message msg = new Message();
        msg.what = 77;
        this.adapter.handler.sendMessage(msg);
    }
}
