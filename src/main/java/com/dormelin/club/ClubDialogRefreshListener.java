package com.dormelin.club;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull down on the chat loads the messages before the oldest one shown.
 */
final class ClubDialogRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private ClubDialogActivity activity;

    ClubDialogRefreshListener(ClubDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        long firstId = activity.messages.isEmpty() ? 0 : activity.messages.get(0).getClubMessageId();
        activity.loadOlderMessages(firstId);
    }
}
