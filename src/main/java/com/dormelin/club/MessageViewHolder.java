/*
 * Caches the views of one chat row, in either layout; getView shows or hides the text, media and
 * red packet areas for each message.
 */
package com.dormelin.club;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;

final class MessageViewHolder {

	UserHeadRelativelayout userHeadView;
	TextView usernameView;

	TextView textView;
	TextView timeView;
	ImageView imageView;

	ImageView overlayImageView;
	RelativeLayout mediaLayout;

	TextView luckyMoneyTextView;
	RelativeLayout luckyMoneyLayout;
	
}
