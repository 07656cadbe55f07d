/*
 * Holds one official action row's views, looked up once by ID when the row is created so each bind
 * reuses them. Each cast assumes the item layout uses those view types, and findViewById gives
 * null for an ID the layout lacks.
 */
package com.dormelin.module.Robot.ActionList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * 官方动作 ViewHolder
 */
final class DownloadItemViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout container;
    TextView nameView;
    TextView timeView;
    TextView statusView;
    ImageView downloadIcon;

    public DownloadItemViewHolder(View itemView) {
        super(itemView);
        container   = (RelativeLayout) itemView.findViewById(R.id.rlayout_download);
        nameView    = (TextView) itemView.findViewById(R.id.tv_name);
        timeView    = (TextView) itemView.findViewById(R.id.tv_time);
        statusView  = (TextView) itemView.findViewById(R.id.tv_download);
        downloadIcon = (ImageView) itemView.findViewById(R.id.iv_download);
    }
}
