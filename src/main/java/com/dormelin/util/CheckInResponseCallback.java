/*
 * Handles the check-in reply for CheckInRequester. On success it stores the returned data in
 * AppConfig.userCheckIn and in the user's GamePreferences file, marks the check-in task finished
 * in AppConfig.userTaskList and saves that list, then calls the requester's onCheckInSuccess. The
 * progress layout passed in is hidden on every path: error, refusal or success.
 */
package com.dormelin.util;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dormelin.JavaBean.newApp.UserCheckInBean;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * 签到请求的回调
 *
 */
final class CheckInResponseCallback extends JsonResponseCallback {

	private CheckInRequester loader;
	private RelativeLayout layout;
	private Gson gson;

	CheckInResponseCallback(CheckInRequester loader,RelativeLayout layout,Gson gson) {
		this.loader = loader;
		this.layout = layout;
		this.gson = gson;
	}

	@Override
	public final void onError(okhttp3.Request error, Exception e) {
		// A network failure only hides the progress layout; the requester is not told.
		layout.setVisibility(View.GONE);
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			// getString throws if "code" or "message" is missing. The catch below prints the
			// exception and hides the progress view.
			String code = response.getString("code");
			String message = response.getString("message");
			// Any code containing the letter N counts as success; all other codes are treated as
			// refusals.
			if (code.contains("N")) {
				// 签到成功
				AppConfig.userCheckIn = gson.fromJson(response.getJSONObject("data")
						.toString(), UserCheckInBean.class);

				// The file is named after AppConfig.userName, which keeps each user's check-in
				// data apart. GamePreferences.getUserCheckIn reads this "userCheckIn" key back.
				GamePreferences gamePreferences = new GamePreferences(
						MyApplication.getContext(), AppConfig.userName);
				String checkInData = response.getJSONObject("data").toString();
				SharedPreferences.Editor editor = gamePreferences.preferences.edit();
				editor.putString("userCheckIn", checkInData);
				editor.apply();
				
				// Marks only the first task whose flag is TASK_USER_CHECKIN, then saves the whole
				// list as JSON under "userTaskList" for getUserTaskList. If no task matches, no
				// list is saved.
				for (int i = 0; i < AppConfig.userTaskList.data.size(); i++) {
					if (AppConfig.userTaskList.data.get(i).flag.equals("TASK_USER_CHECKIN")) {
						AppConfig.userTaskList.data.get(i).isFinished = "1";
						GamePreferences gamePreferences2 = new GamePreferences(
								MyApplication.getContext(), AppConfig.userName);
						String taskListData = gson.toJson(AppConfig.userTaskList);
						SharedPreferences.Editor editor2 = gamePreferences2.preferences.edit();
						editor2.putString("userTaskList", taskListData);
						editor2.apply();
						break;
					}
				}
				
				// 显示签到成功Dialog
				loader.onCheckInSuccess();
				layout.setVisibility(View.GONE);
			} else {
				// A refusal hides the progress view too; E03000 opens the logout dialog on the
				// screen that shows it.
				layout.setVisibility(View.GONE);
				if (code.equals("E03000")) {
					// 登出
					LogoutHelper.showLogoutDialog(layout.getContext());
				} else if (code.contains("E")) {

				}
			}
		} catch (Exception e) {
			// An exception from parsing, a missing task list or the success callback ends here.
			// Data already saved stays saved, and onCheckInSuccess is not reached if the failure
			// came before it.
			e.printStackTrace();
			layout.setVisibility(View.GONE);
		}
	}

}
