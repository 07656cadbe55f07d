package com.dormelin.Share.comment;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.RectangleImageView;

/**
 * Field holder with no picture grid. Besides views it carries two strings, shareTitle and
 * shareUrl, and everything starts null.
 */
final class ShareItemViewHolder {
    LinearLayout actionLayout;
    TextView contentView;
    RelativeLayout confirmButton;
    ImageView coverView;
    ImageButton commentButton;
    RelativeLayout cancelButton;
    ImageView avatarView;
    TextView likeCountView;
    ImageButton likeButton;
    TextView nameView;
    RectangleImageView pictureView;
    TextView timeView;
    TextView titleView;
    String shareTitle;
    String shareUrl;
    ImageView videoIcon;

    ShareItemViewHolder() {
    }
}
