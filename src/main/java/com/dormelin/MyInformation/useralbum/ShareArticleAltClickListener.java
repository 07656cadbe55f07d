/*
 * On click, requests a like change for the bound share by calling adapter.toggleLike with the
 * share's id, the ShareData and action 0. ShareArticleLikeClickListener passes 1 instead.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class ShareArticleAltClickListener implements View.OnClickListener {
	
	private ShareData shareData;
	private AlbumAdapter adapter;
	
    ShareArticleAltClickListener(AlbumAdapter albumAdapter, ShareData shareData) {
    	this.adapter = albumAdapter;
    	this.shareData = shareData;
	}

	@Override
	public final void onClick(View v) {
		String shareArticleId = shareData.getShareArticleId();
		adapter.toggleLike(shareArticleId,shareData,0);
	}

}
