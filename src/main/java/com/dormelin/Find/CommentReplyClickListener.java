/*
 * For logged-in users, a tap on a comment becomes a reply. The comment author's id and name become
 * the activity's reply target, the input hint names that author, and the soft keyboard opens.
 * Guests get the login prompt instead.
 */
package com.dormelin.Find;

import android.view.View;

import com.dormelin.JavaBean.Task.TaskDetail.CommentData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LoginPrompt;

final class CommentReplyClickListener implements View.OnClickListener {

	private CommentListAdapter owner;
	private CommentData comment;
	
	CommentReplyClickListener(CommentListAdapter owner,CommentData comment){
		this.owner = owner;
		this.comment = comment;
	}
	
	@Override
	public final void onClick(View v)
	{
		// 回复
		if (!AppConfig.isGuest) {
			owner.activity.replyToUserId = comment.getUserId();
			owner.activity.replyToName = comment.getUserName();
			// The hint is the reply prefix string followed directly by the name, with no separator
			// added.
			owner.activity.commentEditText.setHint(owner.activity
					.getString(R.string.events_comment_reply)
					+ owner.activity.replyToName);
			owner.activity.inputMethodManager.showSoftInput(
					owner.activity.commentEditText, 0);
		} else {
			LoginPrompt.getInstance().showLoginPrompt(owner.activity);
		}
	}

}
