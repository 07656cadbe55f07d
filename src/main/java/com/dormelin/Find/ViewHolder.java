/*
 * Caches the views of one events list row, so TaskListAdapter looks them up only once per inflated
 * row and keeps the holder as the row's tag.
 */
package com.dormelin.Find;

import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;

final class ViewHolder {
    UserHeadRelativelayout avatarView;
    ImageView genderIcon;
    ImageView officialIcon;
    TextView nameText;
    TextView titleText;
    TextView positionText;
    TextView timeText;

    private ViewHolder() {
    }

    /**
     * The byte argument is not read; it only leads to the private constructor.
     */
    ViewHolder(byte b) {
        this();
    }
}
