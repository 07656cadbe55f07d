/*
 * Handles the reply that loads the whole light list. On every outcome it first closes the loading
 * state: if loadFinished is already set it only hides the progress layout, otherwise it calls
 * markLoadFinished. A successful reply is parsed with the activity's Gson into GetLightListBean.
 * Its diy and official lists then replace customLights and presetLights.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.JavaBean.GetLightListBean;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadLightListCallback extends JsonResponseCallback{
	private BrightLightListActivity activity;
	LoadLightListCallback(BrightLightListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onError(Request request, final Exception e) {
		if(activity.loadFinished){
			activity.progressLayout.setVisibility(View.GONE);
		}else{
			BrightLightListActivity.markLoadFinished(activity);
		}
		Toast.makeText(activity, activity.getString(R.string.src_getuserinfofail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(final JSONObject response) {
		try {
			if(activity.loadFinished){
				activity.progressLayout.setVisibility(View.GONE);
			}else{
				BrightLightListActivity.markLoadFinished(activity);
			}
			final String code = response.getString("code");
			final String msg = response.getString("message");
			response.toString();
			System.out.println("BrightLightListActivity"+response.toString());
			if(code.equals(AppConfig.SUCCESS_CODE)){
				JSONObject data = response.getJSONObject("data");
				System.out.println("BrightLightListActivity"+data.toString());
				GetLightListBean bean =  activity.gson.fromJson(data.toString(),GetLightListBean.class);
				System.out.println("BrightLightListActivity"+bean.toString());
				// The lists must be replaced before the adapter is notified and before the
				// unswipeable position is computed from the new preset count.
				activity.customLights = bean.diy;
				activity.presetLights = bean.official;
				activity.refreshSelectState();
				activity.lightAdapter.notifyDataSetChanged();
				// Marks the divider after the presets as the last unswipeable row. For example,
				// with 5 presets this is position 7.
				activity.lightListView.lastUnswipeablePosition = activity.presetLights.size()+2;
				BrightLightListActivity.applyOwnedLightIds(activity);
				System.out.println("BrightLightListActivity"+bean.toString());
			}else{
				// A non-success code keeps the previous lists and shows the server's message.
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A reply missing its code, message or data field ends here with the generic failure
			// text.
			e.toString();
			if(activity.loadFinished){
				activity.progressLayout.setVisibility(View.GONE);
			}else{
				BrightLightListActivity.markLoadFinished(activity);
			}
			Toast.makeText(activity, activity.getString(R.string.src_getuserinfofail), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

}
