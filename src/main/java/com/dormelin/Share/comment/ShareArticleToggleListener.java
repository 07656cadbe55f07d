package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleToggleListener implements View.OnClickListener {
    private CommentAdapter activity;

    ShareArticleToggleListener(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * Passes the share article id with action 0; the Alt listeners pass 1 instead.
     */
    public final void onClick(View v) {
        String userId = this.activity.shareData.getString("shareArticleId");
        this.activity.praiseArticle(userId, 0);
    }
}
