package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;

final class ShareRefreshMessageListenerC implements View.OnClickListener {
    private CommentAdapter activity;

    ShareRefreshMessageListenerC(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * Posts message 77, the same as the A and B variants.
     */
    public final void onClick(View v) {
        Message msg = new Message();
        msg.what = 77;
        this.activity.handler.sendMessage(msg);
    }
}
