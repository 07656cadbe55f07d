/*
 * Starts AlbumActivity for the share's author on click, carrying userId, userName, avatar and
 * userType extras taken from the ShareData it was built with, under the same keys
 * AlbumClickListener uses.
 */
package com.dormelin.MyInformation.useralbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class AlbumNavigationClickListener implements View.OnClickListener {

	private ShareData shareData;
	private AlbumAdapter adapter;
	
    AlbumNavigationClickListener(AlbumAdapter albumAdapter, ShareData shareData) {
    	this.adapter = albumAdapter;
    	this.shareData = shareData;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity,AlbumActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("userId",shareData.getUserId());
		bundle.putString("userName",shareData.getUserName());
		bundle.putString("avatar",shareData.getAvatar());
		bundle.putInt("userType", shareData.getUserType());
		// The getters run at click time, not at construction, so changes made to the ShareData
		// after binding still reach the new screen.
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}

}
