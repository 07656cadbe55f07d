package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleAltCloseListener implements View.OnClickListener {
    private CommentAdapter activity;

    ShareArticleAltCloseListener(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * Passes action 1 like the other Alt listeners; the non-Alt ones pass 0.
     */
    public final void onClick(View v) {
        String userId = this.activity.shareData.getString("shareArticleId");
        this.activity.praiseArticle(userId, 1);
    }
}
