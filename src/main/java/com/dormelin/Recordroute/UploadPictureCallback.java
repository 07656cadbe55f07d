/*
 * Handles a route picture upload result. On the success code, the returned data string becomes the
 * id of a new PicData pointing at the local file. That entry is appended to the activity's list
 * and shown in the grid. Other codes and parse errors hide the loading view, and a network error
 * shows an upload-failed toast.
 */
package com.dormelin.Recordroute;

import android.view.View;
import android.widget.Toast;

import com.dormelin.JavaBean.recordroute.PicData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadPictureCallback extends JsonResponseCallback
{
	private RouteFinishDetailActivity activity;
	private String picturePath;

	UploadPictureCallback(RouteFinishDetailActivity activity,
		String picturePath)
	{
		this.activity = activity;
		this.picturePath = picturePath;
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
		try
		{
			String code=json.getString("code");
			String messString=json.getString("message");
			json.toString();
			if(code.equals(AppConfig.SUCCESS_CODE))
			{
				String id=json.getString("data");
				PicData data=new PicData();
				data.setRoutePictureId(id);
				data.setThumbImage("file://"+picturePath);
				data.setUrl("file://"+picturePath);
				data.setHeight(200);
				data.setWidth(200);
				activity.pictureList.add(data);
				activity.pictureAdapter.notifyDataSetChanged();
				
				activity.pictureGridView.setVisibility(View.VISIBLE);
				activity.emptyPictureView.setVisibility(View.GONE);
				activity.refreshPictureGrid();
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
