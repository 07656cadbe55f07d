/*
 * Caches one event row's child views so that MyTaskListAdapter looks them up once per inflated row
 * and then reuses them through the row's tag.
 */
package com.dormelin.Find;

import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;

final class TaskViewHolder {
    UserHeadRelativelayout headView;
    ImageView genderIcon;
    ImageView officialIcon;
    TextView nameText;
    TextView titleText;
    TextView positionText;
    TextView timeText;

    private TaskViewHolder() {
    }

    TaskViewHolder(byte b) {
        this();
    }
}
