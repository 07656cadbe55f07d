/*
 * Draws the service conversation of ServiceDialogueActivity from its messages list. Each row hides
 * both bubble layouts, then shows the user bubble for userType "1" or the service bubble for "2",
 * filling it with problemMessage. When the user's avatar URL is non-empty, it is loaded into the
 * user bubble image with the activity's image loader and display options. Rows are reused through
 * a ServiceDialogueViewHolder kept in the tag.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.meg7.widget.RectangleImageView;

/**
 * 服务对话框的适配器
 */
final class ServiceDialogueAdapter extends BaseAdapter {
	
	private ServiceDialogueActivity activity;
	
	ServiceDialogueAdapter(ServiceDialogueActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		// The count follows messages directly, so callers must call notifyDataSetChanged after
		// they append to it.
		return activity.messages.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return null;
	}
	
	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ServiceDialogueViewHolder holder = null;
		if (convertView == null) {
			holder = new ServiceDialogueViewHolder();
			convertView = activity.inflater.inflate(R.layout.myinformation_service_dialogue_item, null);

			holder.myLayout = (RelativeLayout) convertView.findViewById(R.id.myLinearLayout);
			holder.serviceLayout = (RelativeLayout) convertView.findViewById(R.id.serviceLinearLayout);
			holder.myTextView = (TextView) convertView.findViewById(R.id.myTv);
			holder.serviceTextView = (TextView) convertView.findViewById(R.id.serviceTv);
			holder.myImageView = (RectangleImageView) convertView.findViewById(R.id.myIv);

			convertView.setTag(holder);
		}
		else {
			holder = (ServiceDialogueViewHolder) convertView.getTag();
		}
		
		// 加载头像
		if(activity.userData.getAvatar() != null && ! activity.userData.getAvatar().equals("")) {
			activity.imageLoader.displayImage(activity.userData.getAvatar(), holder.myImageView, activity.displayOptions);
		}
		
		// Both layouts are hidden first because a recycled row may still show the other side. A
		// userType other than "1" or "2", including null, leaves the row with no bubble visible.
		holder.myLayout.setVisibility(View.GONE);
		holder.serviceLayout.setVisibility(View.GONE);
		
		if("1".equals(activity.messages.get(position).getUserType())) {
			holder.myLayout.setVisibility(View.VISIBLE);
			holder.myTextView.setText(activity.messages.get(position).getProblemMessage());
		}
		else if("2".equals(activity.messages.get(position).getUserType())) {
			holder.serviceLayout.setVisibility(View.VISIBLE);
			holder.serviceTextView.setText(activity.messages.get(position).getProblemMessage());
		}
		
		return convertView;
	}
	
}
