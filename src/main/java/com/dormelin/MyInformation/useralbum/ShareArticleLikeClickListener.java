package com.dormelin.MyInformation.useralbum;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class ShareArticleLikeClickListener implements View.OnClickListener {
	
	private ShareData shareData;
	private AlbumAdapter fragment;
	
	ShareArticleLikeClickListener(AlbumAdapter albumAdapter, ShareData shareData) {
		
		this.fragment = albumAdapter;
		this.shareData = shareData;
	}

	@Override
	public final void onClick(View v) {
		
		String shareArticleId = shareData.getShareArticleId();
		// Action 1 is the value LikeResponseCallback treats as adding a like; the others pass 0.
		fragment.toggleLike(shareArticleId,shareData,1);
	}

}
