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
 * Field holder only, and all fields start null. Its shareData is a SharePicAdapter, unrelated to
 * CommentAdapter.shareData.
 */
final class ShareCommentViewHolder {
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
    MyGridView pictureGrid;
    TextView timeView;
    TextView titleView;

    ShareCommentViewHolder() {
    }
}
