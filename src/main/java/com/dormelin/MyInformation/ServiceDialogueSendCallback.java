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
	
	ServiceDialogueSendCallback(ServiceDialogueActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(com.c.a.ag e, Exception ext) {
		// On failure the typed text stays in the field so it can be sent again.
		Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void onSuccess(JSONObject obj) {
		
		try {
			String code = obj.getString("code");
			String message = obj.getString("message");
			if(code.contains("N")) {
				obj.toString();
				
				// The message is shown only after the server accepts it, typed "1" so it appears
				// on the user's side.
				ServiceDialogueMessage serviceDialogueMessage = new ServiceDialogueMessage();
				serviceDialogueMessage.setUserType("1");
				// Read from the field now, so the field must still hold the sent text; it is
				// cleared only afterwards.
				serviceDialogueMessage.setProblemMessage(activity.dialogueEditText.getText().toString());
				
				activity.messages.add(serviceDialogueMessage);
				
				activity.adapter.notifyDataSetChanged();
				
				activity.dialogueEditText.setText("");
				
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
