/*
 * Binds the six views of a rank list row (rank number, head image, name, level, experience and the
 * row layout) onto the view holder through ButterKnife's Finder; unbind nulls the same six fields.
 */
package com.dormelin.module.go.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.meg7.widget.RectangleImageView;

/**
 * RankListAdapter.ViewHolder的代码适配器
 */
public final class RankItemViewHolderBinder<T extends GameRankFragment$RankListAdapter$ViewHolder> implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected and rejected with
   * IllegalStateException.
   */
  private T target;

  public RankItemViewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required, so a row layout missing any of these ids throws at bind time
    // instead of leaving a null field for the adapter to hit later.
    target.tvItemGameRank = finder.findRequiredViewAsType(source, R.id.tv_item_game_rank, "field 'tvItemGameRank'", TextView.class);
    target.iv_item_game_rank_head = finder.findRequiredViewAsType(source, R.id.iv_item_game_rank_head, "field 'iv_item_game_rank_head'", RectangleImageView.class);
    target.tvItemGameRankName = finder.findRequiredViewAsType(source, R.id.tv_item_game_rank_name, "field 'tvItemGameRankName'", TextView.class);
    target.tvItemGameRankLevel = finder.findRequiredViewAsType(source, R.id.tv_item_game_rank_level, "field 'tvItemGameRankLevel'", TextView.class);
    target.tvItemGameRankExperience = finder.findRequiredViewAsType(source, R.id.tv_item_game_rank_experience, "field 'tvItemGameRankExperience'", TextView.class);
    target.rlItemGameRank = finder.findRequiredViewAsType(source, R.id.rl_item_game_rank, "field 'rlItemGameRank'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the holder no longer references the row's views after unbinding.
    target.tvItemGameRank = null;
    target.iv_item_game_rank_head = null;
    target.tvItemGameRankName = null;
    target.tvItemGameRankLevel = null;
    target.tvItemGameRankExperience = null;
    target.rlItemGameRank = null;

    this.target = null;
  }
}
