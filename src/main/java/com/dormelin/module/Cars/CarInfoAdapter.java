/*
 * Feeds a fixed three-row list of label and value pairs for the current car. The rows are labelled
 * with the software-version string, the hardware-version string and "SN", and their values come
 * from getNote, getSeries and getName.
 */
package com.dormelin.module.Cars;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelin.MyCars.CarData;
import com.dormelin.Widget.ViewHolder;
import com.dormelin.ble.R;
import com.dormelin.util.MyApplication;

public final class CarInfoAdapter extends BaseAdapter {
	
	private CarData carData;
	private int itemCount;
	private Context context;
	
	public CarInfoAdapter(Context context) {
		this.context = context;
		// Read once here, so if the current car changes later, this adapter still shows the old
		// car until a new adapter is built.
		this.carData = MyApplication.getInstance().getCurrentCar();
		// Fixed at 3 to match the three cases in getView; a larger count would give rows whose
		// value text stays empty.
		this.itemCount = 3;
	}

	@Override public int getCount() {  return itemCount;  }

	@Override public Object getItem(int position) { return null; }

	@Override public long getItemId(int position) {	return 0; }

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.obtain(context, convertView, parent);
		final TextView type = (TextView) viewHolder.getView(R.id.textview_type);
		final TextView data = (TextView) viewHolder.getView(R.id.textview_data);
        // Cleared first because ViewHolder.obtain may hand back a recycled row that still holds
        // the last row's value text.
        data.setText("");
		switch (position){
            case 0:
                type.setText(R.string.scv_about_software_version);
                data.setText(carData.getNote());
            break;
            case 1:
                type.setText(R.string.scv_about_hardware_version);
                data.setText(carData.getSeries());
            break;
            case 2:
                type.setText("SN");
                data.setText(carData.getName());
            break;
        }
		return viewHolder.getRootView();
	}

}
