/*
 * On click, calls adapter.toggleLike for the bound share with its id, the ShareData itself and
 * action 0. That is the value LikeResponseCallback reads as removing a like.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class ShareArticleClickListener implements View.OnClickListener {
	
	private ShareData shareData;
	private AlbumAdapter adapter;
	
	ShareArticleClickListener(AlbumAdapter albumAdapter, ShareData shareData) {
		
		this.adapter = albumAdapter;
		this.shareData = shareData;
	}

	@Override
	public final void onClick(View v) {
		
		String shareArticleId = shareData.getShareArticleId();
		adapter.toggleLike(shareArticleId,shareData,0);
	}

}
