/*
 * Handles the reply to sending a text message in a club chat. On a code containing N it reads
 * ClubSendData from the reply's data field. From that it builds a ClubMessage with the sender
 * fields taken from the activity, then appends, saves and shows it. The data is pushed over the
 * socket when start2 returns true; otherwise message 1102 goes to the socket handler. The send
 * button is made clickable again and progress hidden on every reply or error.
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

final class ClubDialogSendMessageCallback extends JsonResponseCallback {
	
	private ClubDialogActivity activity;

	ClubDialogSendMessageCallback(ClubDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(okhttp3.Request error, Exception e) {
		Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT)
				.show();
		activity.sendButton.setClickable(true);
		activity.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.sendButton.setClickable(true);
		activity.progressLayout.setVisibility(View.GONE);
		try {
			String code = response.getString("code");
			String message = response.getString("message");
			if (code.contains("N")) {
				new StringBuilder("!!!!!!").append(response.toString());
				ClubSendData clubSendData = SocketPacket.getGson().fromJson(
						response.getString("data"), ClubSendData.class);
				ClubMessage clubMessage = new ClubMessage();
				clubMessage.setClubId(clubSendData.getClubId());
				// The creation time is the device's time when the reply arrives, not a value from
				// the server.
				clubMessage.setCreateTime(new Date());
				clubMessage
						.setClubMessageId(clubSendData.getClubMessageId());
				clubMessage
						.setMessageContent(clubSendData.getMessageContent());
				clubMessage.setUserType(activity.userType);
				clubMessage.setAvatar(activity.avatar);
				clubMessage.setUserName(activity.userName);
				clubMessage.setMessageType(clubSendData.getMessageType());
				clubMessage.setUserId(activity.userId);
				activity.messages.add(clubMessage);
				activity.messageStore.saveMessage(clubMessage);
				activity.adapter.notifyDataSetChanged();
				// start2 decides the route: a true result sends the packed data now, otherwise
				// message 1102 is posted to the shared socket handler.
				if (MyApplication.getInstance().socketClient.start2()) {
					MyApplication.getInstance().socketClient.onNoteMessage(
							SocketPacket.packClubSend(clubSendData));
				} else {
					MyApplication.getInstance().socketHandler
							.sendEmptyMessage(1102);
				}
				// The input is cleared only after a successful send, so a failed one keeps the
				// typed text.
				activity.inputView.setText("");
				activity.listView.setSelection(activity.messages.size());

			} else if (code.equals("E03000")) {
				LogoutHelper.showLogoutDialog(activity);
			} else if (code.contains("E")){
				Toast.makeText(activity, message, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.toString();
			e.printStackTrace();
		}
	}
}
