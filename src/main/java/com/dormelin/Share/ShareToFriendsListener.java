/*
 * A click passes the share's text, its id and its first picture URL to ShareHelper.shareArticle,
 * or an empty string as the picture when the share has no pictures.
 */
package com.dormelin.Share;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

import java.util.ArrayList;

final class ShareToFriendsListener implements View.OnClickListener { 
		
		private ShareAdapter adapter;
		private ArrayList pictureList;
		private ShareData shareData;
		
		ShareToFriendsListener(ShareAdapter adapter, ArrayList pictureList, ShareData shareData){
			this.adapter = adapter;
			this.pictureList = pictureList;
			this.shareData = shareData;
		}

		@Override
		public void onClick(View v) {
			// pictureList is built non-null in getView and holds only attachments with nonzero
			// thumbnail sizes, so it can be empty but is never null from there.
			if (pictureList.size() != 0) {
					ShareHelper.shareArticle(adapter.activity,shareData.getShareContent()
							, (String) pictureList.get(0), shareData.getShareArticleId());
				} else {
								ShareHelper.shareArticle(adapter.activity,shareData.getShareContent()
										,"" , shareData.getShareArticleId());
				}
		}
	}
