package com.dormelin.Share.comment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.RectangleImageView;

/**
 * Plain field holder with no logic; every view is null until the adapter assigns it.
 */
final class CommentViewHolder {
    TextView titleView;
    ImageView avatarView;
    RelativeLayout bodyLayout;
    RectangleImageView contentImage;
    ImageView likeIcon;
    TextView nameView;
    TextView timeView;

    CommentViewHolder() {
    }
}
