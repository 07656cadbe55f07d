package com.dormelin.Find;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;
import com.dormelin.util.NoScrollListView;

/**
 * Views of the event detail header row: EventDetailAdapter fills it, EventsDetailActivity keeps
 * the one on screen and reacts to its clicks (comment/joined tabs, delete, locate, join, expand).
 */
class DetailViewHolder {
	UserHeadRelativelayout userHeadLayout;
	ImageView genderImageView;
	ImageView deleteImageView;
	ImageView positionImageView;
	TextView nameTextView;
	TextView titleTextView;
	TextView positionTextView;
	TextView timeTextView;
	LinearLayout coinLinearLayout;
	TextView coinTextView;
	TextView joinTextView;
	WebView contentWebView;
	ImageButton contentButton;
	LinearLayout contentLinearLayout;
	TextView commentTextView;
	TextView applyTextView;
	RelativeLayout commentRelativeLayout;
	RelativeLayout applyRelativeLayout;
	ImageView commentImageView;
	ImageView applyImageView;
	LinearLayout nullLinearLayout;
	TextView nullTextView;
	NoScrollListView listView;
}
