/*
 * Opens the album screen of one applicant when their avatar is tapped, passing userId, userName
 * and avatar as string extras. It keeps the adapter only to reach the activity that starts the
 * screen, and the UserData bound when the row was drawn.
 */
package com.dormelin.Find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Task.TaskDetail.UserData;
import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class UserClickListener implements View.OnClickListener {

	private UserListAdapter adapter;
	private UserData user;

	UserClickListener(UserListAdapter adapter, UserData user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, AlbumActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("userId", user.getUserId());
		bundle.putString("userName", user.getUserName());
		bundle.putString("avatar", user.getAvatar());
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}
}
