package com.dormelin.club;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull down on the applicant list reloads it after a second (ApplyMemberRefreshTask).
 */
final class ClubApplyMemberRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private ClubApplyMemberActivity activity;

    ClubApplyMemberRefreshListener(ClubApplyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        new ApplyMemberRefreshTask(activity, (byte) 0).execute();
    }
}
