/*
 * Caches the image view of one palette row, so the action adapter can set its picture and click
 * listener without searching the row again.
 */
package com.dormelin.module.Robot.RobotAction;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dormelin.ble.R;

final class ActionViewHolder extends RecyclerView.ViewHolder {

  ImageView image;

  public ActionViewHolder(View itemView) {
    super(itemView);

    itemView.findViewById(R.id.rlayout_action);
    this.image = (ImageView) itemView.findViewById(R.id.iv_action);
  }
}
