/*
 * On click, calls adapter.toggleLike for the bound share with action 1. That is the value
 * LikeResponseCallback reads as adding a like and raising the count by one.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class ShareArticleLikeClickListener implements View.OnClickListener {
	
	private ShareData shareData;
	private AlbumAdapter adapter;
	
	ShareArticleLikeClickListener(AlbumAdapter albumAdapter, ShareData shareData) {
		
		this.adapter = albumAdapter;
		this.shareData = shareData;
	}

	@Override
	public final void onClick(View v) {
		
		String shareArticleId = shareData.getShareArticleId();
		adapter.toggleLike(shareArticleId,shareData,1);
	}

}
