/*
 * Turns a tap on a row's agree button into a message for the adapter's handler, with what set to
 * 2, the row position in arg1 and the applicant in obj.
 */
package com.dormelin.club;

import android.os.Message;
import android.view.View;

import com.dormelin.JavaBean.Club.ClubApplyMember;

final class AgreeClickListener implements View.OnClickListener {
    private ClubApplyMemberAdapter adapter;
    private ClubApplyMember member;
    private int position;

    AgreeClickListener(ClubApplyMemberAdapter adapter, ClubApplyMember member, int position) {
        this.adapter = adapter;
        this.member = member;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The adapter shows state 2 rows as already agreed, so taps on them send nothing.
        if (member.getState() != 2) {
            Message message = adapter.handler.obtainMessage();
            message.arg1 = position;
            message.obj = member;
            message.what = 2;
            adapter.handler.sendMessage(message);
        }
    }
}
