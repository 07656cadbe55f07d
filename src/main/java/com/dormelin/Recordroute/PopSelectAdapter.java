/*
 * Adapts a list of strings for a popup menu whose rows show the string and, for the first two
 * rows, a fixed icon. Rows are recycled through a PopSelectViewHolder kept in each view's tag, and
 * each row's id is its position.
 */
package com.dormelin.Recordroute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.ble.R;

import java.util.List;

public final class PopSelectAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;

	public PopSelectAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		PopSelectViewHolder holder;
		// A new row is inflated without a parent and its holder filled once; a recycled row reuses
		// the holder found in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.pop_select_item, null);
			holder = new PopSelectViewHolder();
			convertView.setTag(holder);

			holder.icon = (ImageView) convertView.findViewById(R.id.Itemimage);
			holder.text = (TextView) convertView.findViewById(R.id.Itemtext);
		} else {
			holder = (PopSelectViewHolder) convertView.getTag();
		}
		holder.text.setText(items.get(position));
		// Positions 0 and 1 each get their own icon; later positions get only their text here, and
		// their icon stays as the row already had it.
		switch (position) {
		case 0:
			holder.icon.setImageResource(R.drawable.select_record_route_icon);
			break;
		case 1:
			holder.icon.setImageResource(R.drawable.select_record_myroute_icon);
			break;
		default:
			break;
		}
		return convertView;
	}
}
