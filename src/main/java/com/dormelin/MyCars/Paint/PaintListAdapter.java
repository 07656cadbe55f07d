/*
 * Adapts the activity's paintItems list to list rows. It binds each record's name, shortened
 * creation time and image, and attaches play, rename and delete buttons to each row. The adapter
 * keeps no data of its own: the count and row contents are read from the activity on every call,
 * so changes to paintItems appear only after notifyDataSetChanged or a new adapter. Row views are
 * recycled through a PaintListViewHolder stored as the view tag, which PaintListItemClickListener
 * also reads to slide the button panel.
 */
package com.dormelin.MyCars.Paint;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * Paint列表的适配器
 */
public final class PaintListAdapter extends BaseAdapter {

    /**
     * Package-visible so the row listeners can reach the activity's list, rename dialog and delete
     * and rename helpers.
     */
    final PaintListviewActivity activity;

    public PaintListAdapter(PaintListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.paintItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PaintListViewHolder holder;

        // A new row is inflated and its child views looked up once; a recycled row reuses the
        // holder kept in its tag.
        if (null == convertView) {
            holder = new PaintListViewHolder();
            convertView = activity.inflater.inflate(R.layout.mycars_paint_listview_item, null);

            holder.actionImage = (ImageView) convertView.findViewById(R.id.actionImageView);
            holder.actionName = (TextView) convertView.findViewById(R.id.actionNameTv);
            holder.createTime = (TextView) convertView.findViewById(R.id.createTimeTv);

            holder.slideLayout = (LinearLayout) convertView.findViewById(R.id.slideLinearLayout);
            holder.playButton = (ImageButton) convertView.findViewById(R.id.playBtn);
            holder.modifyButton = (ImageButton) convertView.findViewById(R.id.modifyBtn);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.deleteBtn);

            convertView.setTag(holder);
        } else {
            holder = (PaintListViewHolder) convertView.getTag();
        }

        // Each bind hides the slide panel, so a recycled view never shows buttons that were opened
        // for another row.
        holder.slideLayout.setVisibility(View.GONE);

        // 试图bind数据
        holder.actionName.setText(activity.paintItems.get(position).getName());
        // Keeps characters 0–9 and 11–15 of getCreateTime's result, joined by a space, and drops
        // index 10 and everything from index 16; a value shorter than 16 characters makes
        // substring throw.
        holder.createTime.setText(activity.paintItems.get(position).getCreateTime().substring(0, 10) + " " + activity.paintItems.get(position).getCreateTime().substring(11, 16));

        // A null or empty URL clears any image left on a recycled view for this row.
        if (activity.paintItems.get(position).getImageUrl() != null
                && !activity.paintItems.get(position).getImageUrl().equals("")) {
            activity.imageLoader.displayImage(activity.paintItems.get(position).getImageUrl(),
                    holder.actionImage, activity.displayOptions);
        } else {
            activity.imageLoader.displayImage(null, holder.actionImage, activity.displayOptions);
        }

        // 播放按钮
        holder.playButton.setOnClickListener(new PaintPlayClickListener(this, position));

        // 重命名按钮
        holder.modifyButton.setOnClickListener(new PaintRenameClickListener(this, position));

        // 删除按钮
        holder.deleteButton.setOnClickListener(new PaintDeleteClickListener(this, position));
        // Fresh listeners are attached on every bind and replace those of the record this view
        // showed before, so each button acts on the current position.
        return convertView;
    }
}
