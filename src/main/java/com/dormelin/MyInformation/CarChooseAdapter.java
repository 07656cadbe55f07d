/*
 * Feeds the car-choice list of ServiceChooseCarActivity straight from the activity's carList. Each
 * row shows the car's color text as its name and a model label looked up from its brand code.
 * Tapping a row hands that row's position back to the activity through CarChooseItemClickListener.
 * Rows are inflated once and then reused through a CarChooseViewHolder kept in the view's tag.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * 服务选择页面的车辆列表的adapter
 */
final class CarChooseAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so CarChooseItemClickListener can reach the activity to set its result and
	 * finish it.
	 */
	final ServiceChooseCarActivity activity;
	
	CarChooseAdapter(ServiceChooseCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final int getCount() {
		// The count is read from the activity's list on each call, so the activity must call
		// notifyDataSetChanged after it changes carList.
		return activity.carList.size();
	}
	
	@Override
    public final Object getItem(int position) {
		// Rows read carList directly by position, so nothing relies on getItem or getItemId.
		return null;
	}
	
	@Override
    public final long getItemId(int position) {
		return 0;
	}
	
	@Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
		
		CarChooseViewHolder holder = null;
		// A new row inflates the layout and caches its two TextViews in the tag; a recycled row
		// takes them back from the tag. Either way, holder is filled before binding.
		if (convertView == null) {
			holder = new CarChooseViewHolder();
			convertView = activity.inflater.inflate(R.layout.mycars_car_manager_listview_item, null);
			
			holder.carTypeView = (TextView) convertView.findViewById(R.id.carTypeIv);
			holder.carNameView = (TextView) convertView.findViewById(R.id.carNameTv);
			
			convertView.setTag(holder);
		}
		else {
			holder = (CarChooseViewHolder) convertView.getTag();
		}
		
		// 设置车的名字
		if(!"".equals(activity.carList.get(position).getColor())) {
			holder.carNameView.setText(activity.carList.get(position).getColor().toString());
		}
		else {
			// The text is cleared because a recycled row may still show another car's name.
			holder.carNameView.setText("");
		}
		
		// 设置车的型号
		if(!"".equals(activity.carList.get(position).getBrand())) {
			// Maps the brand code string to a model label. For example, "0" shows "R1N" and "10"
			// shows "V3", while an unlisted code such as "8" falls through to empty text.
			String type = activity.carList.get(position).getBrand();
			TextView view = holder.carTypeView;
			if(type.equals("0")) {
				view.setText("R1N");
			}
			else if(type.equals("1")) {
				view.setText("R1S");
			}
			else if(type.equals("2")) {
				view.setText("R1CF");
			}
			else if(type.equals("3")) {
				view.setText("R1AP");
			}
			else if(type.equals("4")) {
				view.setText("R1EX");
			}
			else if(type.equals("5")) {
				view.setText("R1SAMPLE");
			}
			else if(type.equals("6")) {
				view.setText("R1T");
			}
			else if(type.equals("7")) {
				view.setText("R10");
			}
			else if("10".equals(type)) {
				view.setText("V3");
			}
			else if("11".equals(type)) {
				view.setText("V3C");
			}
			else if("12".equals(type)) {
				view.setText("V3PRO");
			}
			else if("13".equals(type)) {
				view.setText("V3S");
			}
			else if("30".equals(type)) {
				view.setText("R0");
			}
			else if("50".equals(type)) {
				view.setText("V5");
			}
			else if("51".equals(type)) {
				view.setText("V5+");
			}
			else if("21".equals(type)) {
				view.setText("R2");
			}
			else if("24".equals(type)) {
				view.setText("R2EX");
			}
			else if("60".equals(type)) {
				view.setText("L6");
			}
			else if("61".equals(type)) {
				view.setText("Lively");
			}
			else {
				// Unknown codes clear the label so a recycled row does not keep a stale model.
				view.setText("");
			}
		}
		else {
			holder.carTypeView.setText("");
		}
		
		// A new listener is set on every bind so the click reports the position this row shows
		// now, not the one it was first built for.
		convertView.setOnClickListener(new CarChooseItemClickListener(this, position));
		
		return convertView;
	}
	
}
