/*
 * Lists ServiceActivity's problem records, held as JSON objects in items. Each row shows the
 * description cut to ten characters plus "..." and createTime as date plus hours and minutes. A
 * tap opens that record through ServiceProblemItemClickListener. Rows reuse a
 * ServiceProblemViewHolder from the tag.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelin.ble.R;

import org.json.JSONException;

/**
 * 服务记录的适配器
 */
final class ServiceProblemAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so ServiceProblemItemClickListener can read items and start the next screen.
	 */
	final ServiceActivity activity;
	
	ServiceProblemAdapter(ServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return activity.items.size();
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
		ServiceProblemViewHolder holder = null;
		if (convertView == null) {
			holder = new ServiceProblemViewHolder();
			convertView = activity.inflater.inflate(R.layout.myinformation_service_activity_item, null);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.descriptionTv);
			holder.timeView = (TextView) convertView.findViewById(R.id.timeTv);
			convertView.setTag(holder);
		}
		else {
			holder = (ServiceProblemViewHolder) convertView.getTag();
		}
		
		try {
			if(activity.items.get(position).has("description")) {
				String description = activity.items.get(position).getString("description");
				// For example, "Brakes squeak loudly" (20 characters) shows "Brakes squ...", while
				// a description of ten characters or fewer is shown whole.
				if(description.length() > 10) {
					holder.descriptionView.setText(description.substring(0, 10) + "...");
				}
				else {
					holder.descriptionView.setText(description);
				}
			}
			if(activity.items.get(position).has("createTime")) {
				// Keeps characters 0–9 and 11–15 and skips the separator at index 10, so a
				// "yyyy-MM-dd HH:mm:ss" value shows as "yyyy-MM-dd HH:mm". The value must have at
				// least 16 characters.
				holder.timeView.setText(activity.items.get(position).getString("createTime").substring(0, 10)+" "+activity.items.get(position).getString("createTime").substring(11, 16));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// A new listener is set on every bind so a recycled row opens the record it shows now.
		convertView.setOnClickListener(new ServiceProblemItemClickListener(this, position));
		
		return convertView;
	}
	
}
