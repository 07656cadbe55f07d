/*
 * Caches a conversation row's user and service bubble layouts, their texts, and the user's avatar
 * image for reuse.
 */
package com.dormelin.MyInformation;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.RectangleImageView;

/**
 * 服务对话框的ViewHolder
 */
final class ServiceDialogueViewHolder {
	RectangleImageView myImageView;
	TextView serviceTextView;
	TextView myTextView;
	RelativeLayout serviceLayout;
	RelativeLayout myLayout;
}
