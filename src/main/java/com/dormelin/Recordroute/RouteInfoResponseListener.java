/*
 * Fills RoutesDetailActivity from a route-info reply. On a success code with data, it replaces
 * routesInfo, writes the text fields and ratings, starts the track load and begins two image loads
 * whose callbacks fill the cover and avatar later. It then builds the picture strip and sets the
 * like button from isLike. Any other reply only hides the progress layer.
 */
package com.dormelin.Recordroute;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.volley.Response;
import com.dormelin.JavaBean.recordroute.GetRouteInfoResponse;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

/**
 * 获取路线信息的回调
 */
final class RouteInfoResponseListener implements Response.Listener {
	
	private RoutesDetailActivity activity;
	RouteInfoResponseListener(RoutesDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResponse(Object object) {
		GetRouteInfoResponse result = (GetRouteInfoResponse) object;
		
		activity.progressLayout.setVisibility(View.GONE);
		
		if (result.getCode().equals(AppConfig.SUCCESS_CODE)) {
			result.toString();
			
			if (result.getData()!=null) {
				// routesInfo is replaced before anything reads it, so loadRouteTrack, the like
				// button and later clicks in LikeClickListener see the fetched route.
				activity.routesInfo = result.getData();
				
				activity.routeNameText.setText(activity.routesInfo.getRouteName());
				activity.userNameText.setText("by " + activity.routesInfo.getUserName());
				activity.startPoint.setText(activity.routesInfo.getStartAddress());
				activity.endPoint.setText(activity.routesInfo.getEndAddress());
				
				//注意路线长度等单位
				activity.routeLength.setText(activity.decimalFormat.format(activity.routesInfo.getRouteLength()/1000.0) + "Km");
				// Mileage is shown only when non-null and non-empty and is parsed as a double:
				// "35" shows as "35.0Km"; a non-numeric string makes parseDouble throw
				// NumberFormatException.
				if (activity.routesInfo.getRequireMileage()!=null && !activity.routesInfo.getRequireMileage().equals("")) {
					activity.endurance.setText(Double.parseDouble(activity.routesInfo.getRequireMileage()) + "Km");
				}
				activity.startBus.setText(activity.routesInfo.getStartBusInfo());
				activity.endBus.setText(activity.routesInfo.getEndBusInfo());
				
				activity.screenRatingBar.setRating(activity.routesInfo.getBeautyCoefficient());
				activity.difficultyRatingBar.setRating(activity.routesInfo.getDifficutyCoefficient());
				activity.introduction.setText(activity.routesInfo.getDescription());
				
				activity.loadRouteTrack();
				//获取路线封面
				if (activity.routesInfo.getCover()!=null && !activity.routesInfo.getCover().trim().equals("")) {
					// The cover is requested only for a non-blank URL, with null display options.
					ImageLoader.getInstance().loadImage(activity.routesInfo.getCover(), (com.nostra13.universalimageloader.core.DisplayImageOptions) null, new CoverImageCallback(activity));
				}
				
				//获取路线用户头像
				com.nostra13.universalimageloader.core.assist.ImageSize targetSize = new com.nostra13.universalimageloader.core.assist.ImageSize(100, 100);
				// A 100 by 100 crop target with no view decodes the avatar for
				// AvatarImageCallback, which sets the rounded bitmap on the head image view
				// itself.
				com.nostra13.universalimageloader.core.imageaware.NonViewAware imageAware = new com.nostra13.universalimageloader.core.imageaware.NonViewAware(targetSize, com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP);
				ImageView avatarImageView = activity.userHeadLayout.headImageView;
				ImageLoader.getInstance().displayImage(activity.routesInfo.getAvatar(), imageAware, null, new AvatarImageCallback(activity, avatarImageView));
				
				//图片列表加载
				activity.picDataList = activity.routesInfo.getPictureList();
				// RoutesDetailItemClickListener reads both picDataList and picAdapter, so they are
				// set together here; a null or empty list hides the strip and adds no click
				// listener.
				if (activity.picDataList!=null && activity.picDataList.size()>0) {
					activity.picAdapter = new PictureAdapter(activity, activity.picDataList);
					activity.picList.setAdapter(activity.picAdapter);
					activity.picAdapter.notifyDataSetChanged();
					activity.picList.setVisibility(View.VISIBLE);
					activity.picList.setOnItemClickListener(new RoutesDetailItemClickListener(activity));
				} else {
					activity.picList.setVisibility(View.GONE);
				}
				
				//收藏按钮状态加载
				if(activity.routesInfo.getIsLike()==1){
					activity.likeButton.setImageResource(R.drawable.route_detail_like);
				}else{
					activity.likeButton.setImageResource(R.drawable.route_detail_no_like);
				}					
			}
		}
	}
}
