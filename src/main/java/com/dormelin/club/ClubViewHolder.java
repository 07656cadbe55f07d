package com.dormelin.club;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.util.BadgeView;

/**
 * Caches the child views of one item_club row so ClubAdapter looks them up only when the row is
 * inflated.
 */
final class ClubViewHolder {
	TextView nameView;
	TextView placeView;
	TextView memberView;
	ImageView imageView;
	BadgeView unreadBadge;

	RelativeLayout officialSignLayout;
}
