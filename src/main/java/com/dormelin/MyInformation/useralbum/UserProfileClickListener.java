package com.dormelin.MyInformation.useralbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class UserProfileClickListener implements View.OnClickListener {
	
	private AlbumAdapter fragment;
	
	UserProfileClickListener(AlbumAdapter albumAdapter) {
		this.fragment = albumAdapter;
	}

	@Override
	public final void onClick(View v) {
		// When this user-name check holds, the click is ignored before any intent is built.
		if (com.dormelin.util.CommonUtils.isBlank(fragment.userData.getUserName()))
			return;
		
		Intent intent  = new Intent(fragment.activity,UserInfoActivity.class); 
		Bundle bundle = new Bundle();
		
		bundle.putString("userId", fragment.userData.getUserId() );
		bundle.putString("userName", fragment.userData.getUserName());
		bundle.putString("avatar", fragment.userData.getAvatar() );
		intent.putExtras(bundle);
		// Request code 1 must match what the activity checks in onActivityResult.
		fragment.activity.startActivityForResult(intent, 1);
	}

}
