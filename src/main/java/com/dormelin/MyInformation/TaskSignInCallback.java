/*
 * Handles the success hook of CheckInRequester for the check-in mission tapped in
 * MyMissionItemClickListener. On success it posts a NewInfomationEvent with code 3 to the default
 * EventBus and reloads the task list. It then switches the accept button to its done style and
 * shows the panel.
 */
package com.dormelin.MyInformation;

import com.dormelin.ble.R;
import com.dormelin.eventbus.NewInfomationEvent;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CheckInRequester;

import de.greenrobot.event.EventBus;

final class TaskSignInCallback extends CheckInRequester {
    private MyMissionItemClickListener parent;

    TaskSignInCallback(MyMissionItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckInSuccess() {
        EventBus.getDefault().post(new NewInfomationEvent(3));
        parent.adapter.activity.loadTasks();
        parent.adapter.activity.acceptButton.setBackgroundResource(R.drawable.accept_mission_done_bg);
        parent.adapter.activity.acceptButton.setTextColor(parent.adapter.activity.getResources().getColor(R.color.text_color));
        // The label and title read AppConfig.userCheckIn, so it must be set when this hook runs.
        parent.adapter.activity.acceptButton.setText(parent.mission.taskName + "(+" + AppConfig.userCheckIn.money + ")");
        parent.adapter.activity.titleText.setText(parent.adapter.activity.getString(R.string.has_continue_sign_up) + AppConfig.userCheckIn.continuousDays + parent.adapter.activity.getString(R.string.day));
        parent.adapter.activity.showMissionPanel();
    }
}
