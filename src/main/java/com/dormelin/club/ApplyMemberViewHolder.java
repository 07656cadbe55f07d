/*
 * Holds the views of one applicant row, looked up once when ClubApplyMemberAdapter inflates the
 * row and then reused from the row's tag on every later bind.
 */
package com.dormelin.club;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

final class ApplyMemberViewHolder {
    TextView agreeButton;
    ImageView avatarView;
    TextView ageView;
    TextView descriptionView;
    LinearLayout bottomWrapper;
    ImageView sexIcon;
    ImageView userTypeIcon;
    RelativeLayout sexBackground;
    SwipeLayout swipeLayout;
    TextView nameView;
}
