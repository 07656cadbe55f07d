/*
 * When tapped, asks ShareAdapter.sendLikeRequest to like this share by passing action 1.
 * LikeResponseCallback treats 1 as a like and any other value as an unlike.
 */
package com.dormelin.Share;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class LikeClickListener implements View.OnClickListener {
	
	private ShareAdapter adapter;
	private ShareData shareData;
	
	LikeClickListener(ShareAdapter adapter, ShareData shareData){
		this.adapter = adapter;
		this.shareData = shareData;
	}
	
	@Override
	public final void onClick(View v) {
		String id = shareData.getShareArticleId();
		adapter.sendLikeRequest(id, shareData, 1);
	}

}
