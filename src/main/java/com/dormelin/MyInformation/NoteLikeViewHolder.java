/*
 * Groups the avatar, name and time views of one like row for NoteLikeAdapter to fill.
 */
package com.dormelin.MyInformation;

import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;

final class NoteLikeViewHolder {
    UserHeadRelativelayout headLayout;
    TextView nameView;
    TextView timeView;

    private NoteLikeViewHolder() {
    }

    NoteLikeViewHolder(byte b) {
        this();
    }
}
