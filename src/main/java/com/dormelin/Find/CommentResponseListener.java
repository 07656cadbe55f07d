/*
 * Handles the server reply to posting a comment, and restores the comment button's click listener
 * whatever the code. On success it builds a CommentData locally from the edit box text and the
 * logged-in user and inserts it at the top of the comment list. It then clears the reply target
 * and the edit box, hides the keyboard and redraws the list.
 */
package com.dormelin.Find;

import android.view.View;

import com.android.volley.Response;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.JavaBean.Task.TaskDetail.CommentData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CommentResponseListener implements Response.Listener{

	private EventsDetailActivity activity;

	CommentResponseListener(EventsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response){
		ResponseBean responseBean = (ResponseBean) response;
		activity.commentButton.setOnClickListener(activity);
		activity.progressLayout.setVisibility(View.GONE);
		if(responseBean.getCode().equals(AppConfig.SUCCESS_CODE)){
			CommentData commentData = new CommentData();
			// The edit box is read here, before setText("") below clears it; swapping the two
			// would store an empty comment.
			commentData.setCommentContent(activity.commentEditText.getText().toString());
			commentData.setAvatar(AppConfig.userData.getAvatar());
			commentData.setUserName(AppConfig.userData.getUserName());
			commentData.setUserType(AppConfig.userData.getUserType());
			if(activity.replyToName != null){
				commentData.setReplyToUserName(activity.replyToName);
			}
			commentData.setCreateTime(new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date()));
			activity.comments.add(0, commentData);
			activity.replyToName = null;
			activity.replyToUserId = null;
			activity.commentEditText.setHint(activity.getString(R.string.events_comment_comment));
			activity.commentEditText.setText("");
			activity.inputMethodManager.hideSoftInputFromWindow(activity.commentEditText.getApplicationWindowToken(), 0);
			activity.commentAdapter.notifyDataSetChanged();
		}
	}
}
