/*
 * Handles the reply to a club message history request. On a code containing N it appends the
 * received messages to the activity's list, saves each to the message store, refreshes the
 * adapter, and sets pull-to-refresh to pull from the start. E03000 shows the logout dialog, and
 * other E codes show the server message. A transport error calls onHistoryLoadFailed unless the
 * activity is already destroyed.
 */
package com.dormelin.club;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dormelin.ble.dao.ClubMessage;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class ClubDialogLoadHistoryCallback extends JsonResponseCallback {
	
	private ClubDialogActivity activity;

	ClubDialogLoadHistoryCallback(ClubDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(okhttp3.Request error, Exception e) {
		if (!activity.isDestroyed){
			activity.onHistoryLoadFailed();
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		response.toString();
		try {
			String code = response.getString("code");
			String message = response.getString("message");
			if (code.contains("N")) {
				if (response.has("data")) {
					JSONObject dataObj = response.getJSONObject("data");
					JSONArray dataArray = dataObj.getJSONArray("data");

                    boolean shouldScroll = activity.shouldScrollToEnd;
					if (dataArray.length() > 0) {
                        // A batch of 500 or more replaces the list rather than extending it. With
                        // 499 messages, the new ones are added after those already shown.
                        if (dataArray.length() >= 500) {
                            activity.messages.clear();
                        }
						// The array is walked from its last element to its first, so element 0
						// ends up last. For three items they are added in the order 2, 1, 0.
						for (int i = dataArray.length() - 1; i >= 0; i--) {
							JSONObject miniObject = dataArray.getJSONObject(i);
							ClubMessage clubMessage = activity.gson.fromJson(
									miniObject.toString(), ClubMessage.class);
							activity.messages.add(clubMessage);
							activity.messageStore.saveMessage(clubMessage);
						}
						activity.adapter.notifyDataSetChanged();
                        if (shouldScroll) {
                            // Selecting messages.size(), one past the last index, brings the list
                            // to its end.
                            activity.listView.setSelection(activity.messages.size());
                        }
					}

					activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			} else if (code.equals("E03000")) {
				LogoutHelper.showLogoutDialog(activity);
			} else if (code.contains("E")){
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.toString();
			e.printStackTrace();
		}
	}

}
