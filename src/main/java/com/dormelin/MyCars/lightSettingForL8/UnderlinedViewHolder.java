/*
 * Holds the adjust-color row's views, using the same ids as a mode row but without the check
 * image. ModeAdapter shows only its second underline and attaches the click that opens color
 * editing.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

final class UnderlinedViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    LinearLayout layout;
    View underline1;
    View underline2;

    public UnderlinedViewHolder(View view) {
        super(view);
        this.layout = view.findViewById(R.id.llayout_mode);
        this.title = view.findViewById(R.id.textview_mode);
        this.underline1 = view.findViewById(R.id.view_under_line1);
        this.underline2 = view.findViewById(R.id.view_under_line2);
    }
}
