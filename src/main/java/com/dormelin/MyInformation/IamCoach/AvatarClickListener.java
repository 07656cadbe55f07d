/*
 * Opens the album screen for one recommended user when their avatar is tapped. It passes that
 * user's id, name and avatar in the intent extras and uses the adapter's context to start the
 * activity.
 */
package com.dormelin.MyInformation.IamCoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class AvatarClickListener implements View.OnClickListener {
	
	private RecommendationAdapter adapter;
	private RecommendationItem item;
	
	AvatarClickListener(RecommendationAdapter adapter, RecommendationItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent itent = new Intent(adapter.context, AlbumActivity.class);
		// 给AlbumActivity传递值
		Bundle data = new Bundle();
		data.putString("userId", item.getUserId());
		data.putString("userName", item.getName());
		data.putString("avatar", item.getAvatar());
		itent.putExtras(data);
		adapter.context.startActivity(itent);
	}
}
