package com.dormelin.MyCars.ActionRecorder;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one row of the action list, kept in the row's tag.
 */
final class ActionListViewHolder {
    ImageView actionImage;
    TextView actionName;
    TextView createTime;
    LinearLayout detailLayout;
    ImageButton playButton;
}
