/*
 * Lists the members of one club. onCreate reads the club and role extras, binds an adapter to the
 * shared members list and starts loadMembers. The request carries an encoded token and the club id
 * inside a JSON string. MemberListCallback then replaces the members in place and redraws. The
 * progress layout is hidden on error, on reply and when building the request fails.
 */
package com.dormelin.club;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dormelin.JavaBean.Club.ClubInfo;
import com.dormelin.JavaBean.Club.ClubMember;
import com.dormelin.JavaBean.recordroute.GetClubMemberListResponse;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.JsonResponseCallback;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 俱乐部成员: the members of the club in extra "clubInfo" (extras "isManager", "isMyClub" tell the
 * caller's role), fetched from the server.
 */
public class ClubMemberActivity extends CommonActivity implements View.OnClickListener {
    ClubInfo clubInfo;
    boolean isManager;
    int isMyClub;
    /**
     * Shared by reference with memberAdapter, so replies refill this list instead of replacing it.
     */
    ArrayList<ClubMember> members = new ArrayList<ClubMember>();
    ClubMemberListAdapter memberAdapter;
    RelativeLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_member);
        Bundle bd = getIntent().getExtras();
        clubInfo = bd.getParcelable("clubInfo");
        isManager = bd.getBoolean("isManager", false);
        isMyClub = bd.getInt("isMyClub", 0);
        findView(R.id.toback).setOnClickListener(this);
        progressLayout = (RelativeLayout) findView(R.id.progressLayout);
        memberAdapter = new ClubMemberListAdapter(this, members);
        ((ListView) findView(R.id.listV)).setAdapter(memberAdapter);
        loadMembers();
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so any click closes the screen.
        finish();
    }

    final void loadMembers() {
        // Shown before the request. It is hidden again by the callback or by the catch below.
        progressLayout.setVisibility(View.VISIBLE);
        RequestParams rpm = new RequestParams();
        JSONObject data = new JSONObject();
        try {
            // The token is the app token and the device id joined by "@" and then encoded by
            // TokenEncoder.
            rpm.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
            data.put("clubId", clubInfo.getClubId());
            // The club id travels inside a JSON object sent as a string under data, not as a field
            // of its own.
            rpm.put("data", data.toString());
            HttpUtils.postWithTag(this, ApiUrls.CLUB_MEMBER_LIST, rpm, new MemberListCallback(this));
        } catch (Exception e) {
            // Any exception while building or starting the request, including one from a missing
            // club, hides the spinner and sends nothing, with no toast.
            progressLayout.setVisibility(View.GONE);
        }
    }

    /** The member list's reply: the rows are replaced by the members it holds. */
    static final class MemberListCallback extends JsonResponseCallback {
        private final ClubMemberActivity activity;

        MemberListCallback(ClubMemberActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(okhttp3.Request error, Exception e) {
            activity.progressLayout.setVisibility(View.GONE);
            Toast.makeText(activity, R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.progressLayout.setVisibility(View.GONE);
            // Gson maps the whole reply. The member list sits two levels deep, under data.data.
            GetClubMemberListResponse reply = new com.google.gson.Gson().fromJson(response.toString(),
                    GetClubMemberListResponse.class);
            // Members are replaced only when the code is success and both data levels are present.
            // Otherwise the old rows stay and a failure toast shows.
            if (AppConfig.SUCCESS_CODE.equals(reply.getCode()) && reply.getData() != null
                    && reply.getData().getData() != null) {
                // Cleared and refilled in place because the adapter holds this same list object.
                activity.members.clear();
                activity.members.addAll(reply.getData().getData());
                activity.memberAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(activity, R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
