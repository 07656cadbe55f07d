/*
 * Loads the conversation history into ServiceDialogueActivity and makes the send view clickable
 * again on every reply. For a code containing "N", each entry of data.problemMessageList becomes a
 * ServiceDialogueMessage appended to messages. The adapter is then notified and the list moves to
 * its end. "E03000" shows the logout dialog, and other codes containing "E" toast the server
 * message.
 */
package com.dormelin.MyInformation;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对话记录加载的回调
 */
final class ServiceDialogueLoadCallback extends JsonResponseCallback {
	
	private ServiceDialogueActivity activity;
	
	ServiceDialogueLoadCallback(ServiceDialogueActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(okhttp3.Request e, Exception ext) {
		Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
		// Clickability is restored on failure as well, so the user can send again after a network
		// error.
		activity.sendTextView.setClickable(true);
	}
	
	@Override
	public final void onSuccess(JSONObject obj) {
		
		activity.sendTextView.setClickable(true);
		
		try {
			String code = obj.getString("code");
			String message = obj.getString("message");
			if(code.contains("N")) {
				obj.toString();
				
				if(obj.has("data")) {
					JSONObject data = obj.getJSONObject("data");
					// If data lacks problemMessageList, this throws, the catch logs it, and the
					// adapter is not notified.
					JSONArray array = data.getJSONArray("problemMessageList");
					for(int i=0;i<array.length();i++) {
						JSONObject message1 = array.getJSONObject(i);
						
						ServiceDialogueMessage serviceDialogueMessage = new ServiceDialogueMessage();
						
						// A missing key leaves that field null, and the adapter then shows no
						// bubble for a null userType.
						if(message1.has("userType")) {
							serviceDialogueMessage.setUserType(message1.getString("userType"));
						}
						if(message1.has("problemMessage")) {
							serviceDialogueMessage.setProblemMessage(message1.getString("problemMessage"));
						}
						
						// Entries are added after whatever messages already holds; the list is not
						// cleared first.
						activity.messages.add(serviceDialogueMessage);
					}
					
					activity.adapter.notifyDataSetChanged();
					
					// Selecting messages.size(), one past the last index, moves the list to its
					// bottom. With three messages, the call is setSelection(3).
					activity.listView.setSelection(activity.messages.size());
				}
				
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
