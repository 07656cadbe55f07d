/*
 * Each tap looks up shareArticleId in the adapter's shareData and hands it with action 1 to
 * praiseArticle; nothing is cached between taps.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleAltToggleListener implements View.OnClickListener {
    private CommentAdapter adapter;

    ShareArticleAltToggleListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        String userId = this.adapter.shareData.getString("shareArticleId");
        this.adapter.praiseArticle(userId, 1);
    }
}
