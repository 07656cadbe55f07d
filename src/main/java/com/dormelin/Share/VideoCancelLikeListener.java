/*
 * Set on the bottom bar of video rows whose isLiked is 1; a click sends action 0 through
 * sendLikeRequest, which posts to the cancel-like URL.
 */
package com.dormelin.Share;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class VideoCancelLikeListener implements View.OnClickListener {
					
					private ShareAdapter adapter;
					private ShareData shareData;
					
					VideoCancelLikeListener(ShareAdapter adapter, ShareData shareData){
						this.adapter = adapter;
						this.shareData = shareData;
					}

					@Override
					public void onClick(View v) {
						final String shareArticleId = shareData.getShareArticleId();
						adapter.sendLikeRequest(shareArticleId, shareData, 0);
					}
				}
