/*
 * Handles a tap on a land-rank list row by building an InformationDialog with that user's avatar
 * and name, wiring LandRankDialogActionListener as its action, showing it and sending a material
 * message for the user id.
 */
package com.dormelin.module.go.fragment;

import android.view.View;

import com.dormelin.JavaBean.game.GameLandRankData;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.view.InformationDialog;

final class LandRankItemClickListener implements View.OnClickListener {
	final GameRankFragment$RankListAdapter adapter;
	final GameLandRankData.DataBean bean;

	LandRankItemClickListener(GameRankFragment$RankListAdapter adapter, GameLandRankData.DataBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// Stored on the fragment rather than locally so the action callback can dismiss it later;
		// each new tap replaces the previous dialog there.
		adapter.fragment.informationDialog = new InformationDialog(adapter.fragment.getActivity(),
				"" + bean.getAvatar(), bean.getUserName());
		adapter.fragment.informationDialog.messageFormatter = new LandRankDialogActionListener(LandRankItemClickListener.this);
		adapter.fragment.informationDialog.show();
		MaterialSyncUtils.sendMaterialMessage(bean.getUserId());
	}

}
