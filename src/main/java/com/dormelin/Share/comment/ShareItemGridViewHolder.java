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
 * Like ShareItemViewHolder, but it adds the grid gv, a SharePicAdapter in shareData and a
 * deleteButton. It drops the title and URL strings and videoImg.
 */
final class ShareItemGridViewHolder {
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
    SharePicAdapter shareData;
    TextView date;
    TextView commentCountText;
    ImageButton deleteButton;
    MyGridView gv;

    ShareItemGridViewHolder() {
    }
}
