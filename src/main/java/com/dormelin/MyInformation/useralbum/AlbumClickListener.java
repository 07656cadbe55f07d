/*
 * Opens AlbumActivity for the user who posted a share when the view is tapped, passing that user's
 * id, name, avatar and type as extras read from the ShareData given at construction.
 */
package com.dormelin.MyInformation.useralbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

final class AlbumClickListener implements View.OnClickListener{

	private ShareData shareData;
	private AlbumAdapter adapter;
	
    AlbumClickListener(AlbumAdapter albumAdapter, ShareData shareData) {
    	this.adapter = albumAdapter;
    	this.shareData = shareData;
	}

	@Override
	public final void onClick(View v) {
		// The adapter's activity serves both as the Intent's context and as the launcher, so the
		// album screen opens on top of it.
		Intent intent = new Intent(adapter.activity,AlbumActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("userId",shareData.getUserId());
		bundle.putString("userName",shareData.getUserName());
		bundle.putString("avatar",shareData.getAvatar());
		bundle.putInt("userType", shareData.getUserType());
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}

}
