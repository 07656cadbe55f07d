package com.dormelin.Share.comment;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Share.SharePicAdapter;
import com.dormelin.util.MyGridView;
import com.meg7.widget.RectangleImageView;

/**
 * Like ShareItemViewHolder, but it adds pictureGrid, a SharePicAdapter in shareData and a
 * shareButton. It drops the title and URL strings and videoIcon.
 */
final class ShareItemGridViewHolder {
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
    SharePicAdapter shareData;
    TextView timeView;
    TextView titleView;
    ImageButton shareButton;
    MyGridView pictureGrid;

    ShareItemGridViewHolder() {
    }
}
