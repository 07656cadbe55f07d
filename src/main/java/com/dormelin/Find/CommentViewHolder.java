/*
 * Holds the avatar layout and the name, time and content text views of one comment row.
 */
package com.dormelin.Find;

import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;

/**
 * 评论
 *
 */

final class CommentViewHolder {

	UserHeadRelativelayout headLayout;
	TextView nameText;
	TextView timeText;
	TextView contentText;

	private CommentViewHolder() {
	}

	CommentViewHolder(byte unused) {
		this();
	}
}
