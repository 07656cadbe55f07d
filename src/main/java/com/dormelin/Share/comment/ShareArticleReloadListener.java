/*
 * Tapping sends the current shareArticleId from the adapter's shareData to praiseArticle with
 * action 0, same as the refresh and open listeners.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleReloadListener implements View.OnClickListener {
    private CommentAdapter adapter;

    ShareArticleReloadListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        String userId = this.adapter.shareData.getString("shareArticleId");
        this.adapter.praiseArticle(userId, 0);
    }
}
