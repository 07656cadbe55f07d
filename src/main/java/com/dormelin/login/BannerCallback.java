/*
 * Handles the banner request's JSON reply for the load screen. On the success code it takes the
 * first entry of data. When that entry's url is non-empty, it loads fileUrl into advImage, copies
 * title and url onto the activity, saves all three as a ShareInfo and makes the image clickable
 * through BannerClickListener. Request errors are ignored, leaving the banner as it was.
 */
package com.dormelin.login;

import com.nostra13.universalimageloader.core.ImageLoader;
import okhttp3.Request;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BannerCallback extends JsonResponseCallback {
	final LoadActivity activity;
	
	BannerCallback(LoadActivity loadActivity) {
		activity = loadActivity;
	}
	
	@Override
	public void onError(Request arg0, Exception arg1) {

	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			String code = result.getString("code");

			// A reply without message throws here, and the whole banner is skipped.
			String message = result.getString("message");
			result.toString();
			if(code.equals(AppConfig.SUCCESS_CODE)) {
				JSONArray data = result.getJSONArray("data");
				if(data.length() > 0) {
					// Only the first entry is used; any further banners in data are ignored.
					JSONObject banner = data.getJSONObject(0);
					String subtitle="",imageUrl = "",tag="";
        			if(banner.has("url")) {
        				subtitle = banner.getString("url");
        			}
        			if(banner.has("fileUrl")) {
    					imageUrl = banner.getString("fileUrl");
    				}
        			if(banner.has("title")) {
    					tag = banner.getString("title");
    				}
        			
        			// Must come before displayImage, which takes its options from
        			// activity.imageOptions.
        			activity.initImageOptions();
        			// An empty url means no image load, no saved ShareInfo and no click handler,
        			// even when fileUrl is present.
        			if(!subtitle.equals("")) {
        				ImageLoader.getInstance().displayImage(imageUrl, activity.advImage, activity.imageOptions);
        				activity.tag = tag;
        				activity.subtitle = subtitle;
        				ShareInfo shareInfo=new ShareInfo();
                		shareInfo.setTitle(activity.tag);
                		shareInfo.setUrl(activity.subtitle);
                		shareInfo.setFileUrl(imageUrl);
                		AppPreferences appPreferences = new AppPreferences(MyApplication.getInstance());
                		appPreferences.saveIntroduceAdv(shareInfo);
        				
        				activity.advImage.setOnClickListener(new BannerClickListener(this));
        			}
				}
			}
		} catch (JSONException e) {
			e.toString();
			e.printStackTrace();
		}
	}

}
