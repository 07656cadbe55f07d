/*
 * Applies the server's answer to a rename request. Every path hides the progress layout. On a
 * success code, the new name is written straight into the matching customLights entry and the
 * adapter is redrawn without reloading the list. Other codes show the server's message, and JSON
 * errors show the generic failure text.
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

final class RenameLightCallback extends JsonResponseCallback{
	private BrightLightListActivity activity;
	private int position;
	private String lightName;
	RenameLightCallback(BrightLightListActivity activity,int position,String lightName){
		this.activity = activity;
		this.position = position;
		this.lightName = lightName;
	}

	@Override
	public void onError(Request request, final Exception e) {
		// A network failure leaves the old name in place.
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
				// position is a list row, turned into a customLights index by subtracting the
				// preset count and 2. For example, with 3 presets, position 6 updates entry 1.
				activity.customLights.get(position-activity.presetLights.size() - 2).lightName = lightName;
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
