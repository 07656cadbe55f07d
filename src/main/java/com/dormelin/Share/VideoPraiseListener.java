/*
 * Set on a video row's bottom bar right after the "+1" animation; a click sends action 0, the same
 * cancel-like request as VideoCancelLikeListener.
 */
package com.dormelin.Share;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class VideoPraiseListener implements View.OnClickListener {
					private ShareAdapter adapter;
					private ShareData shareData;
					
					VideoPraiseListener(ShareAdapter adapter, ShareData shareData){
						this.adapter = adapter;
						this.shareData = shareData;
					}
					
					@Override
					public void onClick(View v) {
						String shareArticleId = shareData.getShareArticleId();
						adapter.sendLikeRequest(shareArticleId, shareData, 0);
					}
				}
