/*
 * View holder for the user-information row. It caches the avatar, name, description, count, badge,
 * cover image, three row layouts, arrow, level, location, user-type and sex views so the row can
 * be rebound without repeated lookups.
 */
package com.dormelin.MyInformation.useralbum;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.RectangleImageView;

/** 用户信息的Cell */
final class UserViewHolder {
    RectangleImageView avatarImage;
    TextView nameText;
    TextView descText;
    TextView countText;
    ImageView badgeImage;
    ImageView coverImage;
    RelativeLayout firstRow;
    RelativeLayout secondRow;
    RelativeLayout thirdRow;
    ImageView arrowIcon;
    TextView levelNameText;
    TextView locationText;
    ImageView userTypeImage;
    ImageView sexIcon;
}
