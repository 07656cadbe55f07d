/*
 * Calls the adapter's praiseArticle with action 1 and the shareArticleId read from shareData at
 * tap time, so it follows the current share.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleAltOpenListener implements View.OnClickListener {
    private CommentAdapter adapter;

    ShareArticleAltOpenListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        String userId = this.adapter.shareData.getString("shareArticleId");
        this.adapter.praiseArticle(userId, 1);
    }
}
