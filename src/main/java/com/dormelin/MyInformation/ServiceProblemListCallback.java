/*
 * Fills ServiceActivity's problem list from the server reply, hiding the progress layout on both
 * error and success. For a code containing "N" with a data array, items is cleared, refilled with
 * every array element, and the adapter is notified. "E03000" shows the logout dialog, and other
 * codes containing "E" toast the server message.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问题列表的回调
 */
final class ServiceProblemListCallback extends JsonResponseCallback {
	
	private ServiceActivity activity;
	
	ServiceProblemListCallback(ServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(okhttp3.Request e, Exception ext) {
		Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
		activity.progressLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final void onSuccess(JSONObject obj) {
		
		activity.progressLayout.setVisibility(View.GONE);
		
		try {
			String code = obj.getString("code");
			String message = obj.getString("message");
			if(code.contains("N")) {
				obj.toString();
				
				if(obj.has("data")) {
					// The array is read before items is cleared, so a data value that is not an
					// array throws and the old list stays.
					JSONArray array = obj.getJSONArray("data");
					// Clearing first means a reload replaces the list instead of adding to it, and
					// an empty array empties it.
					activity.items.clear();
					for(int i=0;i<array.length();i++) {
						activity.items.add(array.getJSONObject(i));
					}
					activity.adapter.notifyDataSetChanged();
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
