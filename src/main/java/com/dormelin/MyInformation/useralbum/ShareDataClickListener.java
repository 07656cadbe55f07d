/*
 * On click, passes the bound share, an image URL and a title to
 * AlbumPermissions.requestTextPermission, using the adapter's albumActivity rather than its
 * activity field.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class ShareDataClickListener implements View.OnClickListener {
	
	private ShareData shareData;
	private AlbumAdapter adapter;
	private String imageUrl;
	private String title;
	
	ShareDataClickListener(AlbumAdapter albumAdapter, ShareData shareData,
			String imageUrl, String title) {
		this.adapter = albumAdapter;
		this.shareData = shareData;
		this.imageUrl = imageUrl;
		this.title = title;
	}

	@Override
	public final void onClick(View v) {
		
		// All four values are fixed at construction, and null imageUrl or title values are passed
		// on unchanged.
		AlbumPermissions.requestTextPermission(
				adapter.albumActivity, shareData, imageUrl,title);
	}
}
