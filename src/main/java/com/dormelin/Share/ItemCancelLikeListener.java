/*
 * A click cancels the like on this share: action 0 makes sendLikeRequest post to the cancel-like
 * URL. Used on picture rows whose isLiked is 1.
 */
package com.dormelin.Share;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class ItemCancelLikeListener implements View.OnClickListener {
	private ShareAdapter adapter;
	private ShareData shareData;

	ItemCancelLikeListener(ShareAdapter adapter, ShareData shareData) {
		this.adapter = adapter;
		this.shareData = shareData;
	}

	@Override
	public void onClick(View v) {

		final String shareArticleId = shareData.getShareArticleId();

		adapter.sendLikeRequest(shareArticleId, shareData, 0);

	}
}
