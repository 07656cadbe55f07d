/*
 * Holds a mode row's container, text and two underline views, each looked up by id once per
 * inflated type_2 layout. Later binds can then set the click listener on modeLayout, the text, and
 * which underline shows, without searching the view tree again.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * 对应类型 4、5
 * 显示带有模式的列表item
 */
final class ModeItemViewHolder extends RecyclerView.ViewHolder {
    LinearLayout modeLayout;
    TextView modeText;
    View underline1;
    View underline2;

    public ModeItemViewHolder(View itemView) {
        super(itemView);
        modeLayout = (LinearLayout) itemView.findViewById(R.id.llayout_mode);
        modeText = (TextView) itemView.findViewById(R.id.textview_mode);
        underline1 = itemView.findViewById(R.id.view_under_line1);
        underline2 = itemView.findViewById(R.id.view_under_line2);
    }
}
