/*
 * When tapped, passes the share's text, the avatar URL and the article id to
 * ShareHelper.shareArticleWithSite, using the adapter's activity as the context.
 */
package com.dormelin.Share;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class ShareContentClickListener implements View.OnClickListener {

	private ShareAdapter adapter;
	private ShareData shareData;
	private String avatarUrl;
	
	ShareContentClickListener(ShareAdapter adapter, ShareData shareData, String avatarUrl){
		this.adapter = adapter;
		this.shareData = shareData;
		this.avatarUrl = avatarUrl;
	}
	
	@Override
	public final void onClick(View v) {
		ShareHelper.shareArticleWithSite(adapter.activity, shareData.getShareContent(), avatarUrl,
		        shareData.getShareArticleId());
	}

}
