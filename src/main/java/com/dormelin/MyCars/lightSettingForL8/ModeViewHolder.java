/*
 * Holds the views of one mode row: the clickable layout, the mode name, and the check image shown
 * for the selected mode. It also holds two underline views, of which ModeAdapter makes exactly one
 * visible.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

final class ModeViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    LinearLayout layout;
    ImageView checkImage;
    View underline1;
    View underline2;

    public ModeViewHolder(View view) {
        super(view);
        layout = view.findViewById(R.id.llayout_mode);
        title = view.findViewById(R.id.textview_mode);
        checkImage = view.findViewById(R.id.imageview_choose);
        underline1 = view.findViewById(R.id.view_under_line1);
        underline2 = view.findViewById(R.id.view_under_line2);
    }
}
