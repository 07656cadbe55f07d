package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleAltOpenListener implements View.OnClickListener {
    private CommentAdapter activity;

    ShareArticleAltOpenListener(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * Passes action 1, matching the other Alt listeners.
     */
    public final void onClick(View v) {
        String userId = this.activity.shareData.getString("shareArticleId");
        this.activity.praiseArticle(userId, 1);
    }
}
