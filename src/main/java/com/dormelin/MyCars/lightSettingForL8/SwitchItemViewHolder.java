/*
 * Caches the title, switch and two underline views of a row, each found by id once when the holder
 * is built. The adapter uses this holder for both the type_1 and type_3 layouts, so findViewById
 * returns null for any of these ids that a layout lacks.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * 对应类型 0、2、3
 * 显示带有开关的列表item
 */
final class SwitchItemViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    Switch toggleSwitch;
    View underline1;
    View underline2;

    public SwitchItemViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.textview);
        toggleSwitch = (Switch) itemView.findViewById(R.id.toggleButton);
        underline1 = itemView.findViewById(R.id.view_under_line1);
        underline2 = itemView.findViewById(R.id.view_under_line2);
    }
}
