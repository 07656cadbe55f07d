/*
 * View holder for a text or video post row. It caches the row's child views together with the post
 * id, author id and video and thumbnail URLs of the post last bound to it, so these values travel
 * with a recycled row.
 */
package com.dormelin.MyInformation.useralbum;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Widget.CollapsibleTextView;

/** 文本Cell */
final class ShareTextViewHolder {
    ImageView avatarImage;
    ImageView levelImage;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    CollapsibleTextView collapsibleContent;
    TextView commentCountText;
    ImageView likeIcon;
    ImageView commentIcon;
    ImageView shareIcon;
    ImageView deleteIcon;
    LinearLayout actionLayout;
    RelativeLayout footerLayout;
    ImageButton moreButton;
    String shareArticleId;
    String userId;
    ImageView crownIcon;
    TextView likeCountText;
    ImageView videoImage;
    ImageView userTypeIcon;
    ImageView topIcon;
    String videoUrl;
    String thumbUrl;
}
