/*
 * Feeds the event's applicants to a ListView and reads straight from activity.applicants, so
 * notifyDataSetChanged is enough after that list is changed or replaced. Each row view is inflated
 * once with a UserViewHolder in its tag and then reused. Each bind rewrites name and time, using
 * empty text for nulls so recycled rows do not keep old values. It also loads the avatar and sets
 * a new avatar click listener for the row's user.
 */
package com.dormelin.Find;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelin.JavaBean.Task.TaskDetail.UserData;
import com.dormelin.Widget.UserHeadRelativelayout;
import com.dormelin.ble.R;
import com.dormelin.util.DeviceInfo;

final class UserListAdapter extends BaseAdapter{

	final EventsDetailActivity activity;

	private UserListAdapter(EventsDetailActivity activity){
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only gives the package a constructor while the one-argument
	 * constructor stays private.
	 */
	UserListAdapter(EventsDetailActivity activity, byte unused){
		this(activity);
	}

	@Override
	public final int getCount(){
		return activity.applicants.size();
	}

	@Override
	public final Object getItem(int position){
		return null;
	}

	@Override
	public final long getItemId(int position){
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent){
		UserViewHolder userViewHolder;
		if (convertView == null) {
			userViewHolder = new UserViewHolder((byte) 0);
			convertView = activity.layoutInflater.inflate(R.layout.find_events_detail_listview_apply_item, null);
			userViewHolder.headLayout = (UserHeadRelativelayout) convertView.findViewById(R.id.userHeadLayout);
			userViewHolder.nameView = (TextView) convertView.findViewById(R.id.nameTextView);
			userViewHolder.timeView = (TextView) convertView.findViewById(R.id.timeTextView);
			convertView.setTag(userViewHolder);
		} else {
			userViewHolder = (UserViewHolder) convertView.getTag();
		}
		UserData userData = activity.applicants.get(position);

		if(userData.getUserName() != null){
			userViewHolder.nameView.setText(userData.getUserName());
		}else{
			userViewHolder.nameView.setText("");
		}

		if(userData.getCreateTime() != null){
			// formatTime gets the raw createTime string, including the yy-MM-dd HH:mm form written
			// for locally added applicants.
			userViewHolder.timeView.setText(DeviceInfo.formatTime(userData.getCreateTime()));
		}else{
			userViewHolder.timeView.setText("");
		}

		activity.imageLoader.displayImage(userData.getAvatar(), userViewHolder.headLayout.headImageView, activity.displayOptions);
		userViewHolder.headLayout.setUserType(userData.getUserType());
		userViewHolder.headLayout.setOnClickListener(new UserClickListener(this, userData));
		return convertView;
	}
}
