/*
 * Handles the server reply for an official light pattern on AddOfficialLightForV8Activity. Every
 * path, error, failure code or JSON problem included, hides the loading view. A success code fills
 * the light name and the frame preview; anything else shows a toast.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import com.dormelin.JavaBean.FrameData;
import com.dormelin.JavaBean.FrameDataList;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class LightDataCallback extends JsonResponseCallback {
	
	private AddOfficialLightForV8Activity activity;
	
	LightDataCallback(AddOfficialLightForV8Activity a) {
		activity = a;
	}
	
	@Override
	public final void onError(okhttp3.Request error, Exception e) {
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity, activity.getString(R.string.src_getuserinfofail), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void onSuccess(JSONObject response) {
	    try {
	    	activity.loadingView.setVisibility(View.GONE);
	    	// getString throws JSONException when a key is missing, which sends control to the
	    	// catch branch and its generic failure toast.
	    	String code = response.getString("code");
	        String message = response.getString("message");
	        
	        if (code.equals(AppConfig.SUCCESS_CODE)){
	        	
	            JSONObject dataJson = response.getJSONObject("data");
	            String lightData = dataJson.getString("lightData");
	            activity.lightName = dataJson.getString("lightName");
	            activity.lightNameView.setText(activity.lightName);
	            
	            // lightData is a JSON string parsed by Gson into FrameDataList; each frame is
	            // rebuilt from its colours into a new list that replaces activity.frames.
	            FrameDataList frameDataList = activity.gson.fromJson(lightData.toString(), FrameDataList.class);
	            activity.frames = new ArrayList<FrameData>();
	            for(int i = 0; i < frameDataList.frames.size(); i++)
	            	activity.frames.add(new FrameData(frameDataList.frames.get(i).getColors()));
	            // timeInterval is divided by 100 as a float, e.g. 250 becomes 2.5, and passed with
	            // the frames to the preview.
	            activity.interval = frameDataList.timeInterval / 100f;
	            activity.lightPreview.setFrames(activity.frames, activity.interval);
	            
	        } else {
	        	
	        	activity.loadingView.setVisibility(View.GONE);
	            // A non-success code shows the server's own message text.
	            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	        }
	        
	    } catch (JSONException e) {
	    	e.toString();
	    	activity.loadingView.setVisibility(View.GONE);
			Toast.makeText(activity, activity.getString(R.string.src_getuserinfofail), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
	    }
	}
}
