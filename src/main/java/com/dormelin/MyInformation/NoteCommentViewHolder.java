/*
 * Groups the four views of one comment row so NoteCommentAdapter can fill them after a single
 * round of lookups.
 */
package com.dormelin.MyInformation;

import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;

final class NoteCommentViewHolder {
    TextView contentView;
    UserHeadRelativelayout headLayout;
    TextView nameView;
    TextView timeView;

    private NoteCommentViewHolder() {
    }

    NoteCommentViewHolder(byte b) {
        this();
    }
}
