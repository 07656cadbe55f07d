/*
 * Opens AlbumActivity for a share's author, passing the user id, name, avatar URL and user type as
 * extras. ShareAdapter attaches it to the avatar on picture rows.
 */
package com.dormelin.Share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class UserAlbumClickListener implements View.OnClickListener{
		
		private ShareAdapter adapter;
		private ShareData shareData;
		
		UserAlbumClickListener(ShareAdapter adapter, ShareData shareData){
			this.adapter = adapter;
			this.shareData = shareData;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(adapter.activity, AlbumActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("userId", shareData.getUserId());
			bundle.putString("userName", shareData.getUserName());
			bundle.putString("avatar", shareData.getAvatar());
			bundle.putInt("userType", shareData.getUserType());
			intent.putExtras(bundle);
			// Started without a request code, so no result comes back to the list.
			adapter.activity.startActivity(intent);

		}
	}
