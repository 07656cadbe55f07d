/*
 * Holds the views of one color cell and, on creation, sizes the cell's color block so that four
 * fit across the screen.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.DensityUtil;

final class ColorViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    View colorView;
    View chooseView;
    ImageView chooseImage;
    private RelativeLayout colorLayout;


    public ColorViewHolder(View itemView) {
        super(itemView);

        this.title = itemView.findViewById(R.id.textview_title);
        this.colorLayout = itemView.findViewById(R.id.rlayout_color);
        this.colorView = itemView.findViewById(R.id.view_color);
        this.chooseView = itemView.findViewById(R.id.view_choose);
        this.chooseImage = itemView.findViewById(R.id.imageview_choose);

        ViewGroup.LayoutParams params = this.colorLayout.getLayoutParams();
        // Width is a quarter of the screen width after 75 dp of margin, and height keeps a 3:2
        // ratio. Example: a 1080 px screen with 75 dp as 225 px gives 213 by 142.
        params.width = (DensityUtil.getScreenWidth() - DensityUtil.dpToPx(75.0F)) / 4;
        params.height = 100 * params.width / 150;
        this.colorLayout.setLayoutParams(params);
    }
}
