/*
 * Opens ServiceProblemActivity for the tapped record, passing its carProblemId, dealStatus and
 * description as string extras, with a slide-in-from-right transition.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.view.View;

import com.dormelin.ble.R;

import org.json.JSONException;

/**
 * 服务记录的点击监听器
 */
final class ServiceProblemItemClickListener implements View.OnClickListener {

	private ServiceProblemAdapter adapter;
	private int position;
	
	ServiceProblemItemClickListener(ServiceProblemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		
		Intent intent = new Intent(adapter.activity, ServiceProblemActivity.class);
		
		try {
			// If any key is missing, getString throws, the remaining extras are skipped, and the
			// activity still starts with the extras put so far.
			intent.putExtra("carProblemId", adapter.activity.items.get(position).getString("carProblemId"));
			intent.putExtra("dealStatus", adapter.activity.items.get(position).getString("dealStatus"));
			intent.putExtra("description", adapter.activity.items.get(position).getString("description"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		adapter.activity.startActivity(intent);
		adapter.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		
	}
	
}
