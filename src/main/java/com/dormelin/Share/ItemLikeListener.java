/*
 * A click likes this share: action 1 makes sendLikeRequest post to the like URL. Used on video
 * rows that are not yet liked.
 */
package com.dormelin.Share;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class ItemLikeListener implements View.OnClickListener {
					
					private ShareAdapter adapter;
					private ShareData shareData;
					
					ItemLikeListener(ShareAdapter adapter, ShareData shareData){
						this.adapter = adapter;
						this.shareData = shareData;
					}

					@Override
					public void onClick(View v) {
						String shareArticleId = shareData.getShareArticleId();
						adapter.sendLikeRequest(shareArticleId, shareData, 1);
					}
				}
