/*
 * Feeds the rank list from the fragment's two data sets and picks one by rankType: 0 shows land
 * ranks from landRankData, and 1 shows experience ranks from rankList. The fragment owns both
 * lists and sets rankType before it calls notifyDataSetChanged. Each row reuses its holder through
 * the view tag and gets an avatar click listener tied to its entry.
 */
package com.dormelin.module.go.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormelin.JavaBean.game.GameLandRankData;
import com.dormelin.JavaBean.game.GameRankList;
import com.dormelin.ble.R;

final class GameRankFragment$RankListAdapter extends BaseAdapter {
    /**
     * This starts at 0, like any int field, so the land list shows until the experience tab is
     * tapped. Any value other than 0 makes getCount use rankList, but only 1 fills the rows.
     */
    public int rankType;
    private GameRankFragment$RankListAdapter$ViewHolder holder;
    final GameRankFragment fragment;

    GameRankFragment$RankListAdapter(GameRankFragment gameRankFragment) {
        fragment = gameRankFragment;
    }

    @Override
    public final int getCount() {
        // The count comes from whichever set rankType names. For example, rankType 1 with 20
        // experience entries gives 20 rows, even when the land list holds 50.
        return rankType == 0 ? fragment.landRankData.getData().size() : fragment.rankList.data.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // 并将布局映射到View对象上，以便在界面展示
            view = View.inflate(fragment.getActivity(), R.layout.item_lv_game_rank, null);
            // This is the first use of this row view, so its views are bound once here and the
            // holder is kept in the tag for later reuse of the same view.
            holder = new GameRankFragment$RankListAdapter$ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (GameRankFragment$RankListAdapter$ViewHolder) view.getTag();
        }
        // A reused row drops the highlight it may carry from another entry.
        holder.rlItemGameRank.setBackgroundResource(0);
        if (rankType == 1) {
            GameRankList.RankList rankList = fragment.rankList.data.get(i);

            holder.tvItemGameRank.setText(rankList.ranking);
            holder.tvItemGameRankExperience.setText(rankList.experience);
            holder.tvItemGameRankLevel.setText(rankList.levelName);
            holder.tvItemGameRankName.setText(rankList.userName);

            // The ids are compared as strings: the current user's numeric id is turned into text
            // (42 becomes "42") and must equal the entry's userId exactly for the row to be
            // highlighted.
            if (rankList.userId.equals("" + fragment.userData.getUserId())) {
                holder.rlItemGameRank.setBackgroundResource(R.color.game_ranklist_bg);
            }

            fragment.imageLoader.displayImage(rankList.avatar, holder.iv_item_game_rank_head, fragment.displayOptions);
            holder.iv_item_game_rank_head.setOnClickListener(new RankItemClickListener(this, rankList));

        } else if (rankType == 0) {
            GameLandRankData.DataBean rankList = fragment.landRankData.getData().get(i);

            holder.tvItemGameRank.setText(rankList.getRanking() + "");
            // The land count is followed by the suffix string from resources, so a count of 12
            // shows as 12 plus that suffix. Land rows are never highlighted for the current user.
            holder.tvItemGameRankExperience.setText(rankList.getNum() + fragment.getString(R.string.game_kuai));
            holder.tvItemGameRankLevel.setText(rankList.getLevelName());
            holder.tvItemGameRankName.setText(rankList.getUserName());

            fragment.imageLoader.displayImage(rankList.getAvatar(), holder.iv_item_game_rank_head, fragment.displayOptions);

            // Each bind makes a new listener that carries this row's entry, so a recycled avatar
            // is tied to the entry it shows now and not to the one it showed before.
            holder.iv_item_game_rank_head.setOnClickListener(new LandRankItemClickListener(this, rankList));
        }
        return view;
    }

}
