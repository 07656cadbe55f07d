/*
 * Handles the three items of a comment's long-press menu for the comment at holder.position. Item
 * 0 sends message 123 with the reply target to the owner's handler, item 1 copies the comment text
 * to the clipboard, and item 2 passes the comment's id to CommentAdapter.postCommentRequest. Any
 * other index does nothing.
 */
package com.dormelin.Share.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.dormelin.JavaBean.Share.CommentData;

final class CommentMenuListener implements DialogInterface.OnClickListener {
    private CommentMenuClickListener holder;
    private int position;

    CommentMenuListener(CommentMenuClickListener clickListener, int position) {
        this.holder = clickListener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Message msg = new Message();
                msg.what = 123;
                Bundle bundle = new Bundle();
                // The bundle carries the article id and the commenter's name and user id, so the
                // handler can set up a reply to that user.
                bundle.putString("shareArticleId", this.holder.owner.articleId);
                bundle.putString("replyUserName", this.holder.owner.comments.get(this.holder.position).getUserName());
                bundle.putString("replyToUserId", this.holder.owner.comments.get(this.holder.position).getUserId());
                msg.setData(bundle);
                this.holder.owner.handler.sendMessage(msg);
                return;
            case 1:
                ((ClipboardManager) this.holder.owner.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", this.holder.owner.comments.get(this.holder.position).getCommentContent()));
                return;
            case 2:
                // The comment id is looked up with this listener's own position field, while
                // holder.position is passed as the position argument.
                CommentAdapter.postCommentRequest(this.holder.owner, this.holder.owner.comments.get(this.position).getShareArticleCommentId(), this.holder.position);
                return;
            default:
                return;
        }
    }

}
