package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleReloadListener implements View.OnClickListener {
    private CommentAdapter activity;

    ShareArticleReloadListener(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * Identical to the toggle listener: sends the share article id with action 0.
     */
    public final void onClick(View v) {
        String userId = this.activity.shareData.getString("shareArticleId");
        this.activity.praiseArticle(userId, 0);
    }
}
