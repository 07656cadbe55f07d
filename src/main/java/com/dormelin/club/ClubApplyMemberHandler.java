package com.dormelin.club;

import android.os.Handler;
import android.os.Message;

import com.dormelin.JavaBean.Club.ClubApplyMember;

/**
 * The applicant rows' buttons: what 1 (reject) and 2 (agree) send that decision as the
 * approve status for the applicant in msg.obj.
 */
final class ClubApplyMemberHandler extends Handler {
    private ClubApplyMemberActivity activity;

    ClubApplyMemberHandler(ClubApplyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1 || msg.what == 2) {
            ClubApplyMember member = (ClubApplyMember) msg.obj;
            ClubApplyMemberActivity.approveMember(activity, member.getClubId(), member.getUserId(), msg.what);
        }
    }
}
