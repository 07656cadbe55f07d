/*
 * Handles the picture delete response. On the success code it removes the first picture with the
 * captured id from the activity's list and refreshes the grid and adapter. When no pictures
 * remain, it shows the empty view. Any other code shows the server's message instead.
 */
package com.dormelin.Recordroute;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.util.AppConfig;

final class PictureDeleteResponseListener implements Response.Listener
{
	private RouteFinishDetailActivity activity;
	private String pictureId;
	
	PictureDeleteResponseListener(RouteFinishDetailActivity activity,
		String pictureId)
	{
		this.activity = activity;
		this.pictureId = pictureId;
	}

	@Override
	public final void onResponse(Object response)
	{
		ResponseBean bean = (ResponseBean) response;
		activity.loadingView.setVisibility(View.GONE);
		
		if(bean.getCode().equals(AppConfig.SUCCESS_CODE))
		{
			if(activity.pictureList!=null&&activity.pictureList.size()>0)
			{
				int index=-1;
				// Linear search by id. If no entry matches, index stays -1 and the UI is left
				// unchanged.
				for(int i=0; i<activity.pictureList.size(); i++)
				{
					if(activity.pictureList.get(i).getRoutePictureId().equals(pictureId))
					{
						index=i;
						break;
					}
				}
				if(index!=-1)
				{
					activity.pictureList.remove(index);
					activity.updatePictureGrid();
					activity.pictureAdapter.notifyDataSetChanged();
					if(activity.pictureList.size()==0)
					{
						activity.emptyPictureView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		else
		{
			Toast.makeText(activity, bean.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

}
