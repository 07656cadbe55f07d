/*
 * Holds the container, icon and title of one function list row, looked up by id once when the
 * holder is built so that rebinding needs no further lookups.
 */
package com.dormelin.module.Cars;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * 功能列表项的ViewHolder
 */
final class CarFunctionViewHolder extends RecyclerView.ViewHolder
{
    LinearLayout itemLayout;
    ImageView icon;
    TextView title;

    public CarFunctionViewHolder(View itemView)
	{
		super(itemView);
		itemLayout = (LinearLayout) itemView.findViewById(R.id.llayout);
		icon = (ImageView) itemView.findViewById(R.id.imageView);
		title = (TextView) itemView.findViewById(R.id.textView);
	}
}
