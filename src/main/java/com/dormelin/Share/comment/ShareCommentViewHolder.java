/*
 * Groups the views of one share row that shows pictures: background and layout containers, content
 * and date text, user name, avatar, crown and icon, comment and collection buttons with their
 * count texts, and the gv grid beside its picAdapter.
 */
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
 * Field holder only, and all fields start null. Its picAdapter is a SharePicAdapter, unrelated to
 * CommentAdapter.shareData.
 */
final class ShareCommentViewHolder {
    LinearLayout bg;
    TextView shareContent;
    RelativeLayout re;
    ImageView crown;
    ImageButton commentLayout;
    RelativeLayout ly;
    ImageView userIcon;
    TextView collectCountText;
    ImageButton collectionLayout;
    TextView userName;
    RectangleImageView avatar;
    SharePicAdapter picAdapter;
    MyGridView gv;
    TextView date;
    TextView commentCountText;

    ShareCommentViewHolder() {
    }
}
