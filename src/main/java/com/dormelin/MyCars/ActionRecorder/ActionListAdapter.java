/*
 * Builds list rows straight from the activity's fields: actions, inflater, imageLoader and
 * displayOptions. Those fields must be set before the list is shown. Row count and content follow
 * activity.actions on each call, so changes to that list appear once the adapter is told its data
 * changed.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * Rows of the action list: snapshot, name and date; a tap slides out the play button
 * (ItemSelectListener), which fetches the whole action by its id.
 */
final class ActionListAdapter extends BaseAdapter {
    private final ActionRecorderListviewActivity activity;

    ActionListAdapter(ActionRecorderListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.actions.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, not the action's own id; the play button uses
        // record.getCarActionId() instead.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActionListViewHolder holder;
        // Inflates and looks up the views only for a new row and keeps them in the tag. Recycled
        // rows reuse that holder and skip the findViewById calls.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.mycars_action_recorder_listview_item, null);
            holder = new ActionListViewHolder();
            holder.actionImage = (ImageView) convertView.findViewById(R.id.actionImageView);
            holder.actionName = (TextView) convertView.findViewById(R.id.actionNameTv);
            holder.createTime = (TextView) convertView.findViewById(R.id.createTimeTv);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.slideLinearLayout);
            holder.playButton = (ImageButton) convertView.findViewById(R.id.playBtn);
            convertView.setTag(holder);
        } else {
            holder = (ActionListViewHolder) convertView.getTag();
        }
        final ActionRecord record = activity.actions.get(position);
        // Reset on every bind because a recycled row may still have its play panel slid out from
        // the row it showed before.
        holder.detailLayout.setVisibility(View.GONE);
        holder.actionName.setText(record.getActionName());
        holder.createTime.setText(record.getFormattedCreateTime());
        // A null or empty URL still calls displayImage, with null, so the recycled ImageView is
        // always handed to the loader and does not keep an earlier row's request.
        if (record.getImageUrl() != null && !record.getImageUrl().equals("")) {
            activity.imageLoader.displayImage(record.getImageUrl(), holder.actionImage, activity.displayOptions);
        } else {
            activity.imageLoader.displayImage(null, holder.actionImage, activity.displayOptions);
        }
        // A fresh listener is set on every bind and captures this position's final record, so a
        // recycled button plays the action now shown rather than an earlier one.
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRecorderListviewActivity.requestCarAction(activity, record.getCarActionId());
            }
        });
        return convertView;
    }
}
