/*
 * Opens the album screen for a comment's author when the comment's view is clicked. It passes the
 * author's id, name and avatar as string extras under the keys "userId", "userName" and "avatar".
 */
package com.dormelin.Find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Task.TaskDetail.CommentData;
import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class CommentAlbumClickListener implements View.OnClickListener {

	private CommentListAdapter owner;
	private CommentData comment;
	
	CommentAlbumClickListener(CommentListAdapter owner,CommentData comment){
		this.owner = owner;
		this.comment = comment;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The adapter's activity supplies the context both for building the intent and for
		// starting it.
		Intent intent = new Intent(owner.activity, AlbumActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("userId", comment.getUserId());
		bundle.putString("userName", comment.getUserName());
		bundle.putString("avatar", comment.getAvatar());
		intent.putExtras(bundle);
		owner.activity.startActivity(intent);
	}

}
