/*
 * Applies the route detail response to the detail screen. On the success code with non-null data,
 * it keeps the detail on the activity and fills the text fields and rating bars. A non-blank cover
 * is saved locally and then loaded. Finally it either wires up the picture grid or shows the empty
 * view. Any other code only hides the loading view.
 */
package com.dormelin.Recordroute;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.volley.Response;
import com.dormelin.JavaBean.recordroute.GetRouteInfoResponse;
import com.dormelin.util.AppConfig;

final class RouteInfoLoadListener implements Response.Listener
{
	private RouteFinishDetailActivity activity;

	RouteInfoLoadListener(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response)
	{
		final GetRouteInfoResponse bean=(GetRouteInfoResponse)response;
		activity.loadingView.setVisibility(View.GONE);
		if(bean.getCode().equals(AppConfig.SUCCESS_CODE))
		{
			bean.toString();
			if(bean.getData()!=null)
			{
				activity.routeDetail=bean.getData();
				activity.startAddressText.setText(activity.routeDetail.getStartAddress());
				activity.endAddressText.setText(activity.routeDetail.getEndAddress());
				activity.routeNameText.setText(activity.routeDetail.getRouteName());
				// Mileage is set only when it is non-null and non-empty; otherwise the field keeps
				// whatever it showed before.
				if(activity.routeDetail.getRequireMileage()!=null&&
					!activity.routeDetail.getRequireMileage().equals(""))
				{
					activity.mileageText.setText(activity.routeDetail.getRequireMileage());
				}
				activity.startBusInfoText.setText(activity.routeDetail.getStartBusInfo());
				activity.endBusInfoText.setText(activity.routeDetail.getEndBusInfo());
				activity.beautyRatingBar.
					setRating(activity.routeDetail.getBeautyCoefficient());
				activity.difficultyRatingBar.setRating(activity.routeDetail.getDifficutyCoefficient());
				activity.descriptionText.setText(activity.routeDetail.getDescription());
				if(activity.routeDetail.getCover()!=null&&!activity.routeDetail.getCover().trim().
					equals(""))
				{
					// The cover URL is written into the local routeInfo record before the image is
					// fetched. The database keeps the URL even if loading the image fails.
					activity.routeInfo.setCover(activity.routeDetail.getCover());
					activity.routeDatabase.insertOrReplace(activity.routeInfo);
					/**
					 * 大图
					 */
					ImageLoader.getInstance().loadImage(activity.routeDetail.getCover(), (com.nostra13.universalimageloader.core.DisplayImageOptions) null, new CoverImageListener(activity));
				}

				activity.pictureList=activity.routeDetail.getPictureList();
				if(activity.pictureList!=null&&activity.pictureList.size()>0)
				{
					// 设置适配器的数据集
					activity.pictureAdapter.setPictures(activity.pictureList);

					// 设置GridView的适配器
					activity.pictureGridView.setAdapter(activity.pictureAdapter);

					// 刷新适配器
					activity.pictureAdapter.notifyDataSetChanged();
					
					activity.pictureGridView.setVisibility(View.VISIBLE);
					activity.emptyPictureView.setVisibility(View.GONE);
					activity.pictureGridView
						.setOnItemClickListener(new PictureItemClickListener(activity));
					activity.updatePictureGrid();
				}
				else
				{
					// With no pictures, the grid is hidden and no item click listener is
					// installed.
					activity.pictureGridView.setVisibility(View.GONE);
					activity.emptyPictureView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
