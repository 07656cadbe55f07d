/*
 * Holds the views of one compact share row, together with that row's share text and article id.
 * Unlike ShareItemHolder, it has no picture grid but adds a badge view.
 */
package com.dormelin.Share;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Widget.CollapsibleTextView;

final class ShareCompactHolder {
	
	ImageView avatar;

	TextView userName;

	TextView createTime;

	CollapsibleTextView content;
	
	RelativeLayout pictureContainer;
	
	ImageButton moreButton;
	
	ImageView crown; // 皇冠
	ImageView likeIcon;   //点赞图标
	ImageView commentIcon; //评论图标
	TextView likeCount;   //点赞数量
	TextView commentCount; //评论数量
	
	LinearLayout bottomBar;
	
	String shareContent;
	String shareArticleId;
	
	ImageView typeIcon;
	ImageView badge;
	
}
