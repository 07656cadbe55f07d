/*
 * When tapped, asks ShareAdapter.sendLikeRequest to unlike this share by passing action 0.
 * LikeResponseCallback treats any action other than 1 as an unlike and lowers the count by one on
 * success.
 */
package com.dormelin.Share;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class UnlikeClickListener implements View.OnClickListener {

	private ShareAdapter adapter;
	private ShareData shareData;
	
	UnlikeClickListener(ShareAdapter adapter, ShareData shareData){
		this.adapter = adapter;
		this.shareData = shareData;
	}
	
	@Override
	public final void onClick(View v) {
		String id = shareData.getShareArticleId();
		adapter.sendLikeRequest(id, shareData, 0);
	}

}
