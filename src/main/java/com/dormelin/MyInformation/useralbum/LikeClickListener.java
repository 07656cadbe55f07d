/*
 * Click listener for the like control of a share already shown as liked, asking the adapter to
 * withdraw the like.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class LikeClickListener implements View.OnClickListener {
    private AlbumAdapter adapter;
    private ShareData shareData;

    LikeClickListener(AlbumAdapter adapter, ShareData shareData) {
        this.adapter = adapter;
        this.shareData = shareData;
    }

    @Override
    public final void onClick(View v) {

        String shareArticleId = shareData.getShareArticleId();
        // Passing 0 as req makes toggleLike post to ApiUrls.cancelLikeUrl rather than likeUrl.
        adapter.toggleLike(shareArticleId, shareData, 0);

    }
}
