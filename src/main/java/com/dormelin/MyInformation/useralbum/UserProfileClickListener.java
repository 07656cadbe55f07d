/*
 * Opens UserInfoActivity for the album's user with their id, name and avatar, and does nothing
 * when the name is blank.
 */
package com.dormelin.MyInformation.useralbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class UserProfileClickListener implements View.OnClickListener {
	
	private AlbumAdapter adapter;
	
	UserProfileClickListener(AlbumAdapter albumAdapter) {
		this.adapter = albumAdapter;
	}

	@Override
	public final void onClick(View v) {
		if (com.dormelin.util.CommonUtils.isBlank(adapter.userData.getUserName()))
			return;
		
		Intent intent  = new Intent(adapter.activity,UserInfoActivity.class); 
		Bundle bundle = new Bundle();
		
		bundle.putString("userId", adapter.userData.getUserId() );
		bundle.putString("userName", adapter.userData.getUserName());
		bundle.putString("avatar", adapter.userData.getAvatar() );
		intent.putExtras(bundle);
		// Request code 1 lets the adapter's activity recognise this screen's result in
		// onActivityResult.
		adapter.activity.startActivityForResult(intent, 1);
	}

}
