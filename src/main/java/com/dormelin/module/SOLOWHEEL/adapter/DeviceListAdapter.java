/*
 * Fills a list view with one row per DeviceData entry, in list order. getView inflates a row
 * layout once, caches its views in a DeviceViewHolder stored as the row's tag, and reads them back
 * from the tag when a row is reused. Each bind writes the device name, picks a signal icon from
 * the entry's rssi, and hides the confirm icon. setDevices swaps the list that getCount and
 * getView read.
 */
package com.dormelin.module.SOLOWHEEL.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.JavaBean.solowheel.DeviceData;
import com.dormelin.ble.R;

import java.util.ArrayList;

public abstract class DeviceListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DeviceData> devices ;
	/**
	 * Stores the reference without copying, so later changes the caller makes to that list show up
	 * in the rows.
	 */
	public final void setDevices(ArrayList<DeviceData> devices) {
		this.devices = devices;
	}

	public DeviceListAdapter(Context context, ArrayList<DeviceData> devices) {
		super();
		this.context = context;
		this.devices = devices;
	}

	@Override
	public int getCount() {
		// An empty list gives no rows; a null list makes this throw.
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder viewHolder;
		// Only a new row inflates and looks up its views; a recycled row reuses the holder kept in
		// its tag.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.mycar_search_activity_item, null);
			viewHolder = new DeviceViewHolder();
			viewHolder.addressText = (TextView) convertView
					.findViewById(R.id.addressTextView);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.nameTextView);
			viewHolder.rssiIcon = (ImageView)convertView.findViewById(R.id.RSSIIv);
			viewHolder.confirmIcon = (ImageView)convertView.findViewById(R.id.confirmIv);
			convertView.findViewById(R.id.ll_car_connect_onclick);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DeviceViewHolder) convertView.getTag();
		}

		// A name such as "ABC-12" shows "ABC" as the name and the full "ABC-12" in the address
		// field; a name without a hyphen shows whole in both; a null or empty name shows the
		// fallback text in both.
		String deviceName = devices.get(position).device.getName();
		if (deviceName != null && deviceName.length() > 0) {
			String[] names = deviceName.split("-");
			viewHolder.nameText.setText(names[0]);
			viewHolder.addressText.setText(devices.get(position).device.getName());
		} else {
			viewHolder.nameText.setText("Unknown device");
			viewHolder.addressText.setText("Unknown device");
		}

		int RSSI = devices.get(position).rssi;
		// The comparisons are strict: -75 is not above -70 but is above -80, so it gets the good
		// icon, while exactly -90 fails every test and gets the null icon.
		if(RSSI>-70){
			viewHolder.rssiIcon.setImageResource(R.drawable.mycar_search_rssi_strong);
		}else if(RSSI>-80){
			viewHolder.rssiIcon.setImageResource(R.drawable.mycar_search_rssi_good);
		}else if(RSSI>-85){
			viewHolder.rssiIcon.setImageResource(R.drawable.mycar_search_rssi_weak);
		}else if(RSSI>-90){
			viewHolder.rssiIcon.setImageResource(R.drawable.mycar_search_rssi_poor);
		}else
			viewHolder.rssiIcon.setImageResource(R.drawable.mycar_search_rssi_null);

		// Reset on every bind so a recycled row never keeps a visible confirm icon.
		viewHolder.confirmIcon.setVisibility(View.INVISIBLE);

		return convertView;
	}
}
