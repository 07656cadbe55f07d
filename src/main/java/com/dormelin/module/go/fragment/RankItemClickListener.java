/*
 * Handles a tap on a rank list row by building an InformationDialog with that user's avatar and
 * name, wiring RankDialogActionListener as its action, showing it and sending a material message
 * for the user.
 */
package com.dormelin.module.go.fragment;

import android.view.View;

import com.dormelin.JavaBean.game.GameRankList;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.view.InformationDialog;

final class RankItemClickListener implements View.OnClickListener {
	final GameRankFragment$RankListAdapter adapter;
	final GameRankList.RankList rankItem;

	RankItemClickListener(GameRankFragment$RankListAdapter adapter, GameRankList.RankList rankItem) {
		this.adapter = adapter;
		this.rankItem = rankItem;
	}

	@Override
	public void onClick(View v) {
		// Stored on the fragment so RankDialogActionListener can dismiss it; a later tap replaces
		// it.
		adapter.fragment.informationDialog = new InformationDialog(adapter.fragment.getActivity(),
				"" + rankItem.avatar, rankItem.userName);
		adapter.fragment.informationDialog.messageFormatter = new RankDialogActionListener(RankItemClickListener.this);
		adapter.fragment.informationDialog.show();
		// userId is a string on this item, so it is parsed here; a non-numeric id throws
		// NumberFormatException.
		MaterialSyncUtils.sendMaterialMessage(Integer.parseInt(rankItem.userId));
	}
}
