/*
 * Plain field holder for one comment row's views: content text, user icon, layout, avatar, crown,
 * name and date; every field starts null.
 */
package com.dormelin.Share.comment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.RectangleImageView;

final class CommentViewHolder {
    TextView content;
    ImageView userIcon;
    RelativeLayout ly;
    RectangleImageView avatar;
    ImageView crown;
    TextView userName;
    TextView date;

    CommentViewHolder() {
    }
}
