/*
 * Applies a club detail response to ClubDetailActivity. On a success code with data it stores the
 * detail, copies its fields into clubInfo and the on-screen texts, starts the logo load, sets the
 * mute toggle, works out whether the user is the creator and refreshes the member grid. joinState
 * and isManager are both set before updateJoinState receives them.
 */
package com.dormelin.club;

import android.view.View;

import com.android.volley.Response;
import com.dormelin.JavaBean.Club.ClubDetailResponse;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

final class ClubDetailResponseListener implements Response.Listener {
    final ClubDetailActivity activity;

    ClubDetailResponseListener(ClubDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object respo) {
        ClubDetailResponse response = (ClubDetailResponse) respo;
        // The progress layout is hidden for every response; a failure code or missing data changes
        // nothing else.
        activity.progressLayout.setVisibility(View.GONE);
        if (response.getCode().equals(AppConfig.SUCCESS_CODE)) {//请求成功，获取服务器返回数据
            if (response.getData() != null) {
                activity.clubDetail = response.getData();
                activity.joinState = activity.clubDetail.getIsMember();
                // clubInfo gets the same name, description, place, logo and member count as the
                // screen, so both stay in step.
                activity.clubInfo.setClubName(activity.clubDetail.getClubName());
                activity.clubNameView.setText(activity.clubDetail.getClubName());
                activity.clubInfo.setDescription(activity.clubDetail.getDescription());
                activity.clubInfo.setProvince(activity.clubDetail.getProvince());
                activity.clubInfo.setCity(activity.clubDetail.getCity());
                activity.clubInfo.setArea(activity.clubDetail.getArea());
                activity.clubInfo.setCountry(activity.clubDetail.getCountry());
                activity.clubInfo.setLogo(activity.clubDetail.getLogo());
                activity.clubInfo.setMemberCount(activity.clubDetail.getMemberCount());
                activity.introView.setText(activity.clubDetail.getDescription() + "");
                activity.clubPlaceView.setText(com.dormelin.util.CommonUtils.placeText(activity,
                        activity.clubDetail.getCountry(), activity.clubDetail.getProvince(), activity.clubDetail.getCity(), activity.clubDetail.getArea()));
                activity.members = activity.clubDetail.getMemberList().getData();
                // Only a non-blank logo URL is loaded; ClubDetailLogoListener then fills the icon,
                // so with no logo the icon is left as it was.
                if (activity.clubDetail.getLogo() != null && !activity.clubDetail.getLogo().trim().equals("")) {
                    activity.imageLoader.loadImage(activity.clubDetail.getLogo(), activity.displayOptions,
                            new ClubDetailLogoListener(this));
                }
                // For example, 12 members shows "12" followed by the people string.
                activity.memberNumView.setText(activity.clubDetail.getMemberCount() + activity.getString(R.string.people));
                // The mute toggle is checked when isDisturb is 0. Showing the server's state sends
                // no disturb request.
                activity.muteToggle.setOnCheckedChangeListener(null);
                activity.muteToggle.setChecked(activity.clubDetail.getIsDisturb() == 0);
                activity.muteToggle.setOnCheckedChangeListener(new ClubDetailCheckChangeListener(activity));
                // Only isCreator 1 makes the user a manager; any other value clears a flag left by
                // an earlier response.
                if (activity.clubDetail.getIsCreator() == 1) {
                    activity.isManager = true;
                }
                else {
                    activity.isManager = false;
                }
                activity.updateJoinState(activity.joinState, activity.isManager);
                // The adapter gets the new list and an explicit count equal to its size before it
                // is told to redraw.
                activity.memberAdapter.setMembers(activity.members);
                activity.memberAdapter.setCount(activity.members.size());
                activity.memberAdapter.notifyDataSetChanged();
            }
        }
    }
}
