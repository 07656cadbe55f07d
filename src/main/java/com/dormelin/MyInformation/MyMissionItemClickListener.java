/*
 * Fills MyMissionActivity's detail panel for a tapped mission and sets the accept button's state.
 * Finished missions clear currentTask and show a done label; unfinished ones store their flag in
 * currentTask. The check-in mission is handled separately. When it is finished, its label comes
 * from stored check-in data. When it is unfinished, it starts a check-in request whose
 * TaskSignInCallback shows the panel on success.
 */
package com.dormelin.MyInformation;

import android.view.View;

import com.dormelin.JavaBean.newApp.UserCheckInBean;
import com.dormelin.JavaBean.newApp.UserTaskListBean;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.GamePreferences;

/**
 * Listener to controls the mission items.
 */
final class MyMissionItemClickListener implements View.OnClickListener {
    final MyMissionAdapter adapter;
    final UserTaskListBean.Data mission;
    /**
     *
     * @param ad adapter for click listener.
     * @param item task item.
     */
    MyMissionItemClickListener(MyMissionAdapter ad, UserTaskListBean.Data item) {
        this.adapter = ad;
        this.mission = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.titleText.setText(mission.taskName);
        adapter.activity.descriptionText.setText(mission.description);
        if (mission.isFinished.equals("1")) {
            adapter.activity.currentTask = "";
            adapter.activity.acceptButton.setBackgroundResource(R.drawable.accept_mission_done_bg);
            adapter.activity.acceptButton.setTextColor(adapter.activity.getResources().getColor(R.color.text_color));
            // For check-in, the JSON stored in GamePreferences is parsed into
            // AppConfig.userCheckIn to show the reward and streak; an empty string means nothing
            // is stored, so only has_sign_up is shown.
            if (mission.flag.equals("TASK_USER_CHECKIN")) {
                String checkInJson = new GamePreferences(adapter.activity.getApplication(), AppConfig.userName).getUserCheckIn();
                if (!checkInJson.equals("")) {
                    AppConfig.userCheckIn = adapter.activity.gson.fromJson(checkInJson, UserCheckInBean.class);
                    // A task named "Sign in" with money 5 gives the label "Sign in(+5)".
                    adapter.activity.acceptButton.setText(mission.taskName + "(+" + AppConfig.userCheckIn.money + ")");
                    adapter.activity.titleText.setText(adapter.activity.getString(R.string.has_continue_sign_up) + AppConfig.userCheckIn.continuousDays + adapter.activity.getString(R.string.day));
                } else {
                    adapter.activity.acceptButton.setText(R.string.has_sign_up);
                }
            } else {
                adapter.activity.acceptButton.setText(R.string.has_done);
            }
            // Finished missions show the panel right away.
            adapter.activity.showMissionPanel();
        } else {
            adapter.activity.acceptButton.setBackgroundResource(R.drawable.accept_mission_bg);
            adapter.activity.acceptButton.setTextColor(adapter.activity.getResources().getColor(R.color.white));
            adapter.activity.currentTask = mission.flag;
            if (mission.flag.equals("TASK_USER_CHECKIN")) {
                // The task name is stored in CheckInTaskState.userToken before the request; the
                // panel is not shown here but by the callback after a successful check-in.
                CheckInTaskState.userToken = mission.taskName;
                new TaskSignInCallback(this).requestCheckIn(adapter.activity.progressLayout, adapter.activity.gson);
            } else {
                // These four flags get the complete_task label; any other flag gets i_see.
                if (adapter.activity.currentTask.equals("TASK_ROUTE_FIRST")
                        || adapter.activity.currentTask.equals("TASK_EXCHANGE_FIRST")
                        || adapter.activity.currentTask.equals("TASK_ACTIVITY_FIRST")
                        || adapter.activity.currentTask.equals("TASK_USER_INFO_COMPLETE")) {
                    adapter.activity.acceptButton.setText(R.string.complete_task);
                } else {
                    adapter.activity.acceptButton.setText(R.string.i_see);
                }
                adapter.activity.showMissionPanel();
            }
        }
    }
}
