/*
 * Shows track titles in a RecyclerView with a single-choice marker. The selected index lives in
 * the adapter and starts at 0, so the first title appears chosen. Row clicks change it through
 * MusicItemClickListener, and getSelected reports it to the screen.
 */
package com.dormelin.module.Robot.RobotAction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormelin.ble.R;

import java.util.ArrayList;

public final class MusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private LayoutInflater inflater;
  int selected = 0;

  private ArrayList<String> titles;

  public MusicListAdapter(final Context pContext) {
    this.inflater = LayoutInflater.from(pContext);
  }

  /**
   * The list is stored by reference and no change is announced, so the caller must notify the
   * adapter after setting it.
   */
  public final void setTitles(ArrayList<String> pTitles) {
    this.titles = pTitles;
  }

  public final int getSelected() {
    return this.selected;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    view = this.inflater.inflate(R.layout.recyclerview_item_robot_music_list, parent, false);
    return new MusicViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    MusicViewHolder viewHolder = (MusicViewHolder) holder;
    String s = this.titles.get(position);
    viewHolder.titleView.setText(s);
    // Every bind first sets the unselected image because holders are reused; otherwise a recycled
    // row could keep the selected marker.
    viewHolder.selectView.setImageResource(R.drawable.view_robot_music_no_select);
    if (position == this.selected) {
      viewHolder.selectView.setImageResource(R.drawable.view_robot_music_select);
    }
    viewHolder.container.setOnClickListener(new MusicItemClickListener(this, position));
  }

  @Override
  public int getItemCount() {
    // Before setTitles has been called, the list simply shows no rows instead of failing.
    int count = 0;
    if (this.titles != null) {
      count = this.titles.size();
    }
    return count;
  }
}
