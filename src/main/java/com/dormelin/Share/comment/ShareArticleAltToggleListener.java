package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleAltToggleListener implements View.OnClickListener {
    private CommentAdapter activity;

    ShareArticleAltToggleListener(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * Passes action 1, as the other Alt listeners do; the non-Alt ones pass 0.
     */
    public final void onClick(View v) {
        String userId = this.activity.shareData.getString("shareArticleId");
        this.activity.praiseArticle(userId, 1);
    }
}
