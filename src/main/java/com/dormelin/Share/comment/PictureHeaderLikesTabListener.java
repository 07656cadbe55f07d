/*
 * Forwards a likes-tab click on the picture header to the owning adapter's handler and keeps no
 * state but the adapter.
 */
package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;

final class PictureHeaderLikesTabListener implements View.OnClickListener {
    private CommentAdapter owner;

    PictureHeaderLikesTabListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        // Code 77 makes CommentHandler switch the list to likes (type 2).
        message.what = 77;
        // The message is queued, so the handler switches the list after the click returns.
        owner.handler.sendMessage(message);
    }
}
