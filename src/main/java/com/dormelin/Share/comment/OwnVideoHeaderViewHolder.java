package com.dormelin.Share.comment;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.RectangleImageView;

/**
 * Package-private holder for the video post header's views plus its video URL and thumbnail; it has
 * no logic and no constructor.
 */
final class OwnVideoHeaderViewHolder {
    String shareUrl;
    RectangleImageView avatar;
    TextView userName;
    TextView date;
    String shareTitle;
    TextView shareContent;
    ImageView userIcon;
    RelativeLayout ly;
    ImageButton deleteButton;
    RelativeLayout re;
    ImageView crown;
    TextView collectCountText;
    LinearLayout bg;
    ImageButton collectionLayout;
    TextView commentCountText;
    ImageView collectionStatus;
    ImageButton commentLayout;
}
