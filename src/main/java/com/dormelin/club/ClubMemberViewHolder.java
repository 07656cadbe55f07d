/*
 * Holds the avatar ImageView of one member cell; it is kept in the cell's tag so a reused cell
 * skips findViewById.
 */
package com.dormelin.club;

import android.widget.ImageView;

final class ClubMemberViewHolder {
    ImageView avatarView;
}
