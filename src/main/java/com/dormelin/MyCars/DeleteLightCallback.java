/*
 * Receives the server reply to a delete request and updates the list to match. Every path first
 * hides the progress layout. Only a reply whose code equals AppConfig.SUCCESS_CODE removes the
 * entry from customLights and redraws the adapter. Any other code shows the server's own message
 * text.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteLightCallback extends JsonResponseCallback{
	private BrightLightListActivity activity;
	private int position;
	DeleteLightCallback(BrightLightListActivity activity,int position){
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onError(Request request, final Exception e) {
		activity.progressLayout.setVisibility(View.GONE);
		Toast.makeText(activity, activity.getString(R.string.src_getuserinfofail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(final JSONObject response) {
		try {
			activity.progressLayout.setVisibility(View.GONE);
			final String code = response.getString("code");
			final String msg = response.getString("message");
			if(code.equals(AppConfig.SUCCESS_CODE)){
				// The stored position is used as-is as the customLights index. The adapter is
				// notified after the removal so the rows match the shorter list.
				activity.customLights.remove(position);
				activity.lightAdapter.notifyDataSetChanged();
			}else{
				activity.progressLayout.setVisibility(View.GONE);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.toString();
			activity.progressLayout.setVisibility(View.GONE);
			Toast.makeText(activity, activity.getString(R.string.src_getuserinfofail), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

}
