/*
 * Opens AlbumActivity for a chat message's sender when the avatar is tapped. It passes userId,
 * userName and avatar from the message as string extras, read at click time, and any of them may
 * be null when the message lacks it.
 */
package com.dormelin.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;
import com.dormelin.ble.dao.ClubMessage;

final class UserAlbumClickListener implements View.OnClickListener {
	private ClubMessageAdapter adapter;
	private ClubMessage message;

	UserAlbumClickListener(ClubMessageAdapter adapter, ClubMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, AlbumActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("userId", message.getUserId());
		bundle.putString("userName", message.getUserName());
		bundle.putString("avatar", message.getAvatar());
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}
}
