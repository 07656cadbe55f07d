/*
 * Caches the container, title text and selection icon of one music row. The adapter fills in the
 * text and icon and puts the click listener on the container, so the whole row responds to taps.
 * The casts require each id to have that widget type in the row layout.
 */
package com.dormelin.module.Robot.RobotAction;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

final class MusicViewHolder extends RecyclerView.ViewHolder {

  RelativeLayout container;
  TextView titleView;
  ImageView selectView;

  public MusicViewHolder(View itemView) {
    super(itemView);
    this.container = (RelativeLayout) itemView.findViewById(R.id.rlayout);
    this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
    this.selectView = (ImageView) itemView.findViewById(R.id.iv_select);
  }
}
