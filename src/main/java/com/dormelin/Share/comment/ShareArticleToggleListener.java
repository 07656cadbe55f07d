/*
 * On a tap, praiseArticle gets action 0 and the shareArticleId looked up in the adapter's
 * shareData at that moment.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleToggleListener implements View.OnClickListener {
    private CommentAdapter adapter;

    ShareArticleToggleListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        String userId = this.adapter.shareData.getString("shareArticleId");
        this.adapter.praiseArticle(userId, 0);
    }
}
