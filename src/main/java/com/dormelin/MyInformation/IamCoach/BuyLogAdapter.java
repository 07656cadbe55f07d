/*
 * Binds a list of BuyLog records to item_buy_log rows, reusing each row's BuyLogViewHolder through
 * the view tag so the child views are looked up only when a row is first inflated. Each row shows
 * a label chosen from the record type, the formatted time, and a status text whose colour marks
 * pending records in red.
 */
package com.dormelin.MyInformation.IamCoach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.DeviceInfo;

import java.util.ArrayList;

/**
 * 购买记录适配器
 * 
 */
public final class BuyLogAdapter extends BaseAdapter {
	
	/**
	 * Held as passed in by the caller; getCount reads its size on every call, so it must not be
	 * null.
	 */
	private ArrayList<BuyLog> items;
	
	private Context context;
	
	public BuyLogAdapter(Context context, ArrayList<BuyLog> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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
		BuyLogViewHolder holder ;
		if(convertView == null) {
			holder = new BuyLogViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_log, null);
			holder.timeView = (TextView)convertView.findViewById(R.id.time);
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			holder.moneyView = (TextView)convertView.findViewById(R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (BuyLogViewHolder)convertView.getTag();
		}
		
		BuyLog item = items.get(position);
		// Despite its name, timeView carries the type label. For type 3 the amount is appended, so
		// 50.0 shows the withdrawal text, then 50.0, then the yuan text. Types outside 1 to 4 show
		// the unknown text.
		switch (item.getType()) {
		case 1:
			holder.timeView.setText(context.getString(R.string.sales_revenue));
			break;
		case 2:
			holder.timeView.setText(context.getString(R.string.recommended_income));
			break;
		case 3:
			holder.timeView.setText(context.getString(R.string.withdrawals) + item.getAmount() + context.getString(R.string.yuan));
			break;
		case 4:
			holder.timeView.setText(context.getString(R.string.first_income));
			break;
		default:
			holder.timeView.setText(context.getString(R.string.unknown));
			break;
		}
		// nameView holds the formatted time, not a name.
		holder.nameView.setText(DeviceInfo.formatTime(item.getTime()));
		// Status 1 is red, while 2, 3 and any other value use the light text colour. Every branch
		// sets a colour, so a reused row never keeps an old one.
		switch (item.getStatus()) {
		case 1:
			holder.moneyView.setText(context.getString(R.string.pending));
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.h_red));
			break;
		case 2:
			holder.moneyView.setText(context.getString(R.string.audited_pass));
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.light_text_color));
			break;
		case 3:
			holder.moneyView.setText(context.getString(R.string.audited_unpass));
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.light_text_color));
			break;

		default:
			holder.moneyView.setText(context.getString(R.string.unknown));
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.light_text_color));
			break;
		}
		return convertView;
	}
}
