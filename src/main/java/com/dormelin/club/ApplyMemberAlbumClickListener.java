/*
 * Opens AlbumActivity for the tapped applicant, passing userId, userName and avatar from the
 * member in a Bundle.
 */
package com.dormelin.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Club.ClubApplyMember;
import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class ApplyMemberAlbumClickListener implements View.OnClickListener {
    private ClubApplyMemberAdapter adapter;
    private ClubApplyMember member;

    ApplyMemberAlbumClickListener(ClubApplyMemberAdapter adapter, ClubApplyMember member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's Activity is the context, so the album starts as an ordinary activity with
        // no new-task flag needed.
        Intent intent = new Intent(adapter.context, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", member.getUserId());
        bundle.putString("userName", member.getUserName());
        bundle.putString("avatar", member.getAvatar());
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
