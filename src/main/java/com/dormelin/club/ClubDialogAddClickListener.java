/*
 * Opens ClubDetailActivity for the chat's club and marks the caller as a member with isMyClub set
 * to 1.
 */
package com.dormelin.club;

import android.content.Intent;
import android.view.View;

/**
 * The title bar's add button opens the club's detail screen.
 */
final class ClubDialogAddClickListener implements View.OnClickListener {
    private ClubDialogActivity activity;

    ClubDialogAddClickListener(ClubDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ClubDetailActivity.class);
        // Passes the club under the same key, clubInfo, that the chat itself is opened with.
        intent.putExtra("clubInfo", activity.clubInfo);
        intent.putExtra("isMyClub", 1);
        activity.startActivity(intent);
    }
}
