package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;

final class VideoHeaderLikesTabListener implements View.OnClickListener {
    private CommentAdapter activity;

    VideoHeaderLikesTabListener(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * Posts message 77, the same as OwnVideoHeaderLikesTabListener and
     * OwnPictureHeaderLikesTabListener.
     */
    public final void onClick(View v) {
        Message msg = new Message();
        msg.what = 77;
        this.activity.handler.sendMessage(msg);
    }
}
