/*
 * Like control for one post: on click it passes the post's id and the post itself to
 * AlbumAdapter.toggleLike with 1 as the third argument, leaving the like logic to the adapter.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

/** 点赞操作监听器 */
final class ShareItemClickListener implements View.OnClickListener {
    private AlbumAdapter shareActivity;
    private ShareData shareData;

    ShareItemClickListener(AlbumAdapter shareActivity, ShareData shareData) {
        this.shareActivity = shareActivity;
        this.shareData = shareData;
    }

    @Override public final void onClick(View view) {
        final String shareArticleId = shareData.getShareArticleId();
        shareActivity.toggleLike(shareArticleId, shareData, 1);
    }
}
