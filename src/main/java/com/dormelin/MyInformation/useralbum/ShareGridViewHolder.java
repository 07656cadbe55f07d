/*
 * View holder for a shared-post row that includes a picture grid. It caches the row's avatar,
 * name, time, content, action and footer views along with the grid's SharePicAdapter, so a
 * recycled row can be rebound without looking its views up again.
 */
package com.dormelin.MyInformation.useralbum;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Share.SharePicAdapter;
import com.dormelin.Widget.CollapsibleTextView;
import com.dormelin.util.MyGridView;

/** 图片Cell */
final class ShareGridViewHolder {
    ImageView avatarImage;
    ImageView levelImage;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    CollapsibleTextView collapsibleContent;
    MyGridView pictureGrid;
    TextView commentCountText;
    ImageView likeIcon;
    ImageView commentIcon;
    ImageView shareIcon;
    RelativeLayout footerLayout;
    LinearLayout actionLayout;
    ImageButton moreButton;
    SharePicAdapter adapter;
    ImageView crownIcon;
    TextView likeCountText;
    ImageView userTypeIcon;
    ImageView topIcon;
}
