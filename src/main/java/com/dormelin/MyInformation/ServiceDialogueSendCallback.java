/*
 * Completes a message send from ServiceDialogueActivity. The input text is captured when this
 * callback is built. On a code containing "N", that text is added to messages as a user ("1")
 * entry, the adapter is notified, the input is cleared if unchanged, and the list moves to its
 * end. "E03000" shows the logout dialog, other "E" codes toast the server message, and network
 * errors toast a failure.
 */
package com.dormelin.MyInformation;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * 发送消息的回调
 */
final class ServiceDialogueSendCallback extends JsonResponseCallback {
	
	private ServiceDialogueActivity activity;
	
	/**
	 * Because the text is read in the constructor, the callback must be created when the request
	 * is sent, before the field is edited again.
	 */
	private final String sentText;
	
	ServiceDialogueSendCallback(ServiceDialogueActivity activity) {
		this.activity = activity;
		this.sentText = activity.dialogueEditText.getText().toString();
	}
	
	@Override
	public final void onError(okhttp3.Request e, Exception ext) {
		Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void onSuccess(JSONObject obj) {
		
		try {
			String code = obj.getString("code");
			String message = obj.getString("message");
			if(code.contains("N")) {
				obj.toString();
				
				ServiceDialogueMessage serviceDialogueMessage = new ServiceDialogueMessage();
				serviceDialogueMessage.setUserType("1");
				// Uses the text captured when the request was made; the field is cleared only
				// if it still holds that text.
				serviceDialogueMessage.setProblemMessage(sentText);
				
				activity.messages.add(serviceDialogueMessage);
				
				activity.adapter.notifyDataSetChanged();
				
				// For example, if the user sends "hi" and types "hi there" before the reply, the
				// new entry shows "hi" and the field keeps "hi there".
				if(sentText.equals(activity.dialogueEditText.getText().toString())) {
					activity.dialogueEditText.setText("");
				}
				
				// Selecting one past the last index shows the newly added message at the bottom.
				activity.listView.setSelection(activity.messages.size());
			}
			else if(code.equals("E03000")) {
				LogoutHelper.showLogoutDialog(activity);
			}
			else if(code.contains("E")) {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
