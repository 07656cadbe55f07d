/*
 * On each click, takes "shareArticleId" from the adapter's shareData and hands it to praiseArticle
 * with 0 as the second argument.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleRefreshClickListener implements View.OnClickListener {
    private CommentAdapter owner;

    ShareArticleRefreshClickListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String shareArticleId = owner.shareData.getString("shareArticleId");
        owner.praiseArticle(shareArticleId, 0);
    }
}
