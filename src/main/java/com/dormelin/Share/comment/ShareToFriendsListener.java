/*
 * Shares the current share through ShareHelper.shareArticle with its shareContent and
 * shareArticleId from the adapter's shareData, plus an image URL.
 */
package com.dormelin.Share.comment;

import android.view.View;

import java.util.ArrayList;

import com.dormelin.Share.ShareHelper;

final class ShareToFriendsListener implements View.OnClickListener {
    private CommentAdapter adapter;
    private ArrayList imageList;

    ShareToFriendsListener(CommentAdapter commentAdapter, ArrayList arrayList) {
        this.adapter = commentAdapter;
        this.imageList = arrayList;
    }

    public final void onClick(View v) {
        // Only the first image is passed, so with three images just the first is sent; with no
        // images, an empty string goes in its place.
        if (this.imageList.size() != 0) {
            ShareHelper.shareArticle(this.adapter.context, this.adapter.shareData.getString("shareContent"), (String) this.imageList.get(0), this.adapter.shareData.getString("shareArticleId"));
        } else {
            ShareHelper.shareArticle(this.adapter.context, this.adapter.shareData.getString("shareContent"), "", this.adapter.shareData.getString("shareArticleId"));
        }
    }
}
