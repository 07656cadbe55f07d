/*
 * Holds the views of one full share row, including the picture grid and its SharePicAdapter, so a
 * rebound row can keep using the adapter tied to its grid.
 */
package com.dormelin.Share;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Widget.CollapsibleTextView;
import com.dormelin.util.MyGridView;

final class ShareItemHolder {
	
	ImageView avatar;

	TextView userName;

	TextView createTime;

	CollapsibleTextView content;

	MyGridView pictureGrid;

	SharePicAdapter pictureAdapter;
	
	RelativeLayout pictureContainer;
	
	ImageButton moreButton;
	
	ImageView crown; // 皇冠
	ImageView likeIcon;   //点赞图标
	ImageView commentIcon; //评论图标
	TextView likeCount;   //点赞数量
	TextView commentCount; //评论数量
	
	LinearLayout bottomBar;
	
	ImageView typeIcon;
	
}
