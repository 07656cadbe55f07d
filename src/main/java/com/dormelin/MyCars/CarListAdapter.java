/*
 * Binds each entry of the activity's carList to a row showing the car's name and model, and wires
 * per-row buttons for rename, delete, long-press slide and selection. Row views are recycled
 * through a CarListViewHolder kept in the view's tag, which ItemLongClickListener also reads back.
 * The list belongs to CarManagerActivity, so callers change carList and then bind a new adapter.
 */
package com.dormelin.MyCars;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

final class CarListAdapter extends BaseAdapter {

	/**
	 * Package-visible so the row listeners can reach the activity's list, dialog and handlers.
	 */
	final CarManagerActivity activity;
	
	CarListAdapter(CarManagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.carList.size();
	}

	/**
	 * Always returns null, so row data must be read from activity.carList by position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Row ids are positions, so they change when entries shift.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CarListViewHolder viewHolder = null;
		
		// First use inflates the row and caches its child views in the tag; recycled rows reuse
		// that holder.
		if (convertView == null) {
			viewHolder = new CarListViewHolder();
			convertView = activity.inflater.inflate(R.layout.mycars_car_manager_listview_item, null);
			
			viewHolder.typeView = (TextView) convertView.findViewById(R.id.carTypeIv);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.carNameTv);
			viewHolder.slideLayout = (LinearLayout) convertView.findViewById(R.id.slideLinearLayout);
			viewHolder.modifyButton = (ImageButton) convertView.findViewById(R.id.modifyBtn);
			viewHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.deleteBtn);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CarListViewHolder) convertView.getTag();
		}
		
		// A recycled row may still have its buttons slid out from an earlier long press, so every
		// bind hides them again.
		viewHolder.slideLayout.setVisibility(View.GONE);
		// The row name comes from getColor, which holds carName. An empty name clears the
		// row's text.
		if (!"".equals(activity.carList.get(position).getColor())) { /** 车辆名称不为空 */
			viewHolder.nameView.setText(activity.carList.get(position).getColor().toString());
		} else {
			viewHolder.nameView.setText("");
		}
		
		// A non-empty model (carTypeName) wins. The numeric brand code is used only when model is
		// empty, and an empty brand clears the text.
		if (TextUtils.isEmpty(activity.carList.get(position).getModel())) { /** 车辆类型名称为空 */
			if (!TextUtils.isEmpty(activity.carList.get(position).getBrand())) { /** 车辆类型不为空 */
				String carType = activity.carList.get(position).getBrand(); /** 车辆类型 */
				// Example: brand "12" shows "V3PRO"; "61" and "63" both show "Lively"; a code with
				// no case, such as "8", clears the text.
				switch (carType) {
				case "0": /** R1N */
					viewHolder.typeView.setText("R1N");
					break;
				case "1": /** R1S*/
					viewHolder.typeView.setText("R1S");
					break;
				case "2": /** R1CF */
					viewHolder.typeView.setText("R1CF");
					break;
				case "3": /** R1AP */
					viewHolder.typeView.setText("R1AP");
					break;
				case "4": /** R1EX */
					viewHolder.typeView.setText("R1EX");
					break;
				case "5": /** R1SAMPLE */
					viewHolder.typeView.setText("R1SAMPLE");
					break;
				case "6": /** R1T */
					viewHolder.typeView.setText("R1T");
					break;
				case "7": /** R10 */
					viewHolder.typeView.setText("R10");
					break;
				case "10": /** V3 */
					viewHolder.typeView.setText("V3");
					break;
				case "11": /** V3C */
					viewHolder.typeView.setText("V3C");
					break;
				case "12": /** V3PRO */
					viewHolder.typeView.setText("V3PRO");
					break;
				case "13": /** V3S */
					viewHolder.typeView.setText("V3S");
					break;
				case "30": /** V0 */
					viewHolder.typeView.setText("V0");
					break;
				case "50": /** V5 */
					viewHolder.typeView.setText("V5");
					break;
				case "51": /** V5+ */
					viewHolder.typeView.setText("V5+");
					break;
				case "21": /** R2 */
					viewHolder.typeView.setText("R2");
					break;
				case "24": /** R2EX */
					viewHolder.typeView.setText("R2EX");
					break;
				case "60": /** L6 */
					viewHolder.typeView.setText("L6");
					break;
				case "61": /** Lively */
					viewHolder.typeView.setText("Lively");
					break;
				case "63": /** Lively */
					viewHolder.typeView.setText("Lively");
					break;
				case "62": /** L8 */
					viewHolder.typeView.setText("L8");
					break;
				case "64": /** L8F */
					viewHolder.typeView.setText("L8F");
					break;
				case "70": /** P1 */
					viewHolder.typeView.setText("P1");
					break;
				case "90": /** C1 */
					viewHolder.typeView.setText("C1");
					break;
				case "91": /** C2 */
					viewHolder.typeView.setText("C2");
					break;
				default:
					viewHolder.typeView.setText("");
					break;
				}
			} else {
				viewHolder.typeView.setText("");
			}
		} else {
			viewHolder.typeView.setText(activity.carList.get(position).getModel());
		}

		// Listeners are created on every bind so each captures this row's position rather than the
		// one the recycled view had before.
		viewHolder.modifyButton.setOnClickListener(new ModifyClickListener(this, position));
		viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
		
		// Long press toggles the slide-out buttons; a short click picks the car.
		convertView.setOnLongClickListener(new ItemLongClickListener(this));
		convertView.setOnClickListener(new ItemClickListener(this, position));
		
		return convertView;
	}
	
}
