/*
 * Marks the tapped row as the selected track and rebinds every row. This clears the marker on the
 * previously selected row and shows it on the new one.
 */
package com.dormelin.module.Robot.RobotAction;

import android.view.View;

final class MusicItemClickListener implements View.OnClickListener {

  private int position;
  private MusicListAdapter adapter;

  MusicItemClickListener(MusicListAdapter mAdapter, int mPosition) {
    this.adapter = mAdapter;
    this.position = mPosition;
  }

  @Override
  public final void onClick(View view) {
    this.adapter.selected = this.position;
    this.adapter.notifyDataSetChanged();
  }
}
