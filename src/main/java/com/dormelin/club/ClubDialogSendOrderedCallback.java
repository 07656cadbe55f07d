/*
 * Handles the reply to a club message send from ClubDialogActivity. It hides the progress layout
 * on every reply or error and does not touch the send button. On a code containing N it builds a
 * ClubMessage from the returned ClubSendData and the activity's own user fields, then adds, saves
 * and displays it. It clears the input, scrolls to the end, and then forwards the data over the
 * socket or posts 1102.
 */
package com.dormelin.club;

import android.view.View;
import android.widget.Toast;

import com.dormelin.JavaBean.Socket.ClubSendData;
import com.dormelin.ble.R;
import com.dormelin.ble.dao.ClubMessage;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.JsonResponseCallback;
import com.dormelin.MyInformation.frame.SocketPacket;

import java.util.Date;

import org.json.JSONObject;

final class ClubDialogSendOrderedCallback extends JsonResponseCallback {
	
	private ClubDialogActivity activity;

	ClubDialogSendOrderedCallback(ClubDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(okhttp3.Request error, Exception e) {
		Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
		activity.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.progressLayout.setVisibility(View.GONE);
		try {
			String code = response.getString("code");
			String message = response.getString("message");
			if (code.contains("N")) {
				response.toString();
				ClubSendData clubSendData = SocketPacket.getGson().fromJson(response.getString("data"),
						ClubSendData.class);
				ClubMessage cm = new ClubMessage();
				cm.setClubId(clubSendData.getClubId());
				// The timestamp is the local time when the reply arrives.
				cm.setCreateTime(new Date());
				cm.setClubMessageId(clubSendData.getClubMessageId());
				cm.setMessageContent(clubSendData.getMessageContent());
				cm.setMessageType(clubSendData.getMessageType());
				cm.setUserType(activity.userType);
				cm.setAvatar(activity.avatar);
				cm.setUserName(activity.userName);
				cm.setUserId(activity.userId);
				activity.messages.add(cm);
				activity.messageStore.saveMessage(cm);
				activity.adapter.notifyDataSetChanged();
				activity.inputView.setText("");
				// messages.size() is one past the last row, which moves the list to its end.
				activity.listView.setSelection(activity.messages.size());
				// The socket is reached only after the list and input are updated, so a socket
				// problem does not undo the local display.
				if (MyApplication.getInstance().socketClient.start2()) {
					MyApplication.getInstance().socketClient.onNoteMessage(SocketPacket.packClubSend(clubSendData));
				} else {
					MyApplication.getInstance().socketHandler.sendEmptyMessage(1102);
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
