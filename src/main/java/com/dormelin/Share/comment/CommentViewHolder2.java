package com.dormelin.Share.comment;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.RectangleImageView;

/**
 * Package-private holder for one comment row's views plus its avatar URL and content text; it has
 * no logic and no constructor.
 */
final class CommentViewHolder2 {
    String avatarUrl;
    RectangleImageView avatarImage;
    TextView nameView;
    TextView timeView;
    String contentText;
    TextView contentView;
    ImageView avatarView;
    RelativeLayout headerLayout;
    ImageButton moreButton;
    RelativeLayout bodyLayout;
    ImageView likeIcon;
    TextView likeCountView;
    LinearLayout actionsLayout;
    ImageButton likeButton;
    TextView replyCountView;
    ImageView replyIcon;
    ImageButton replyButton;
}
