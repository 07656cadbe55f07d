/*
 * Plain holder of view references for the personal-information screen: head layouts, icons, text
 * fields and tappable section layouts. Grouping them lets a caller look them up once and store
 * them together.
 */
package com.dormelin.MyInformation;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;

/**
 * ViewHolder
 */
final class MyInformationViewHolder {
	UserHeadRelativelayout userHead;
	UserHeadRelativelayout defaultHead;
	ImageView avatarIcon;
	ImageView sexIcon;
	ImageView levelIcon;
	TextView nameText;
	ImageView arrowIcon;
	TextView phoneText;
	TextView addressText;
	RelativeLayout accountLayout;
	RelativeLayout nameLayout;
	RelativeLayout phoneLayout;
	RelativeLayout serviceLayout;
}
