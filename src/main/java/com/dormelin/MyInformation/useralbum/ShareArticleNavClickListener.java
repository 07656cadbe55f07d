/*
 * On click, passes the bound share's id and ShareData to adapter.toggleLike with action 0, the
 * same call ShareArticleClickListener and ShareArticleAltClickListener make.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class ShareArticleNavClickListener implements View.OnClickListener {
	
	private ShareData shareData;
	private AlbumAdapter adapter;
	
    ShareArticleNavClickListener(AlbumAdapter albumAdapter, ShareData shareData) {
    	this.adapter = albumAdapter;
    	this.shareData = shareData;
	}

	@Override
	public final void onClick(View v) {
		
		String shareArticleId = shareData.getShareArticleId();
		adapter.toggleLike(shareArticleId,shareData,0);
	}

}
