/*
 * Handles the cover image upload result. A network error hides the loading view and shows an
 * upload-failed toast. On the success code, the local file at activity.coverPath is loaded into
 * the cover view through CoverLoadListener and the placeholder is hidden. A reply without code or
 * message is caught as a JSONException and only hides the loading view.
 */
package com.dormelin.Recordroute;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadCoverCallback extends JsonResponseCallback
{
	/**
	 * CoverLoadListener reaches the activity through this field.
	 */
	final RouteFinishDetailActivity activity;

	UploadCoverCallback(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onError(okhttp3.Request request, Exception exception)
	{
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity, activity.getString(R.string.src_uploadfail),
			Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(JSONObject json)
	{
		activity.loadingView.setVisibility(View.GONE);
		try
		{
			String code=json.getString("code");
			String messString=json.getString("message");
			json.toString();
			if(code.equals(AppConfig.SUCCESS_CODE))
			{
				activity.loadingView.setVisibility(View.GONE);
				try
				{
					activity.imageLoader.loadImage("file://"+
						activity.coverPath, (com.nostra13.universalimageloader.core.DisplayImageOptions) null, new CoverLoadListener(UploadCoverCallback.this));
					activity.coverPlaceholder.setVisibility(View.GONE);
				}
				catch(OutOfMemoryError e)
				{
					Toast.makeText(activity, activity.getString(R.string.src_memorynotenough),
						Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(activity, messString,
					Toast.LENGTH_SHORT).show();
				activity.loadingView.setVisibility(View.GONE);
			}
		}
		catch(JSONException e)
		{
			e.toString();
			activity.loadingView.setVisibility(View.GONE);
			e.printStackTrace();
		}
		
	}

}
