/*
 * Turns a tap on a row's swipe-revealed bottom wrapper into a handler message with what 1, the row
 * position in arg1 and the applicant in obj.
 */
package com.dormelin.club;

import android.os.Message;
import android.view.View;

import com.dormelin.JavaBean.Club.ClubApplyMember;

final class RejectClickListener implements View.OnClickListener {
    private ClubApplyMemberAdapter adapter;
    private int position;
    private ClubApplyMember member;

    RejectClickListener(ClubApplyMemberAdapter adapter, int position, ClubApplyMember member) {
        this.adapter = adapter;
        this.position = position;
        this.member = member;
    }

    @Override
    public final void onClick(View view) {
        // There is no state check here; the adapter attaches this listener only in its branch for
        // rows whose state is not 2.
        Message message = adapter.handler.obtainMessage();
        message.arg1 = position;
        message.obj = member;
        message.what = 1;
        adapter.handler.sendMessage(message);
    }
}
