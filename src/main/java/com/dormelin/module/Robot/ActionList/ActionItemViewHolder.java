package com.dormelin.module.Robot.ActionList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * A row of the robot action list: the clickable row, the action's name and its play time.
 */
final class ActionItemViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout container;
    TextView nameView;
    TextView timeView;

    ActionItemViewHolder(View itemView) {
        super(itemView);
        container = (RelativeLayout) itemView.findViewById(R.id.rlayout_action_item);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
