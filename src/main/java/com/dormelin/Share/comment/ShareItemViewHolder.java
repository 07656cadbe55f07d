/*
 * Holds the views of one share row with a video or link: text, avatar, crown, counts, comment and
 * collection buttons, videoImg, plus the shareTitle and shareUrl strings kept with them; all
 * fields start null.
 */
package com.dormelin.Share.comment;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.RectangleImageView;

final class ShareItemViewHolder {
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
    TextView date;
    TextView commentCountText;
    String shareTitle;
    String shareUrl;
    ImageView videoImg;

    ShareItemViewHolder() {
    }
}
