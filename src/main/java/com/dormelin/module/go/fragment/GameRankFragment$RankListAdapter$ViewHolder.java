/*
 * Holds the views of one rank row: the avatar, the rank, experience, level and name text views,
 * and the row layout whose background marks the current user. The constructor binds them from the
 * row view through ButterKnife. The adapter keeps the holder as the row's tag, so a reused row
 * skips the lookups.
 */
package com.dormelin.module.go.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.ble.R;
import com.meg7.widget.RectangleImageView;

class GameRankFragment$RankListAdapter$ViewHolder {
    @BindView(R.id.iv_item_game_rank_head)
    RectangleImageView iv_item_game_rank_head;
    @BindView(R.id.tv_item_game_rank)
    TextView tvItemGameRank;
    @BindView(R.id.tv_item_game_rank_experience)
    TextView tvItemGameRankExperience;
    @BindView(R.id.tv_item_game_rank_level)
    TextView tvItemGameRankLevel;
    @BindView(R.id.tv_item_game_rank_name)
    TextView tvItemGameRankName;
    @BindView(R.id.rl_item_game_rank)
    RelativeLayout rlItemGameRank;

    GameRankFragment$RankListAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
