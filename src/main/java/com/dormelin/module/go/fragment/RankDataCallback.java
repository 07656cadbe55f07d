/*
 * Handles the rank list reply for GameRankFragment. On success it hides the progress view, parses
 * the JSON into rankList, copies the current user's experience and rank into rankInfo, shows them,
 * saves rankInfo as JSON under the user id, then refreshes the list; on error it hides progress
 * and shows a network failure toast.
 */
package com.dormelin.module.go.fragment;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.JavaBean.game.GameRankList;
import com.dormelin.ble.R;
import com.zhy.http.okhttp.callback.StringCallback;

final class RankDataCallback extends StringCallback {
	private GameRankFragment fragment;

	RankDataCallback(GameRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		String res = (String) response;
		fragment.progressLayout.setVisibility(View.GONE);
		fragment.rankList = fragment.gson.fromJson(res, GameRankList.class);
		// Every entry is scanned and ids are compared as ints after parsing; if the user appears
		// more than once, each match saves again and the last one is what stays stored.
		for (int i = 0; i < fragment.rankList.data.size(); i++) {
			GameRankList.RankList rankItem = fragment.rankList.data.get(i);
			if (Integer.parseInt(rankItem.userId) == fragment.userData.getUserId()) {
				fragment.rankInfo.experience = Integer.parseInt(rankItem.experience);
				fragment.rankInfo.experienceRank = Integer.parseInt(rankItem.ranking);
				fragment.tvInformationRankExperience.setText("" + fragment.rankInfo.experienceRank);
				fragment.mTvInformationExperience.setText("" + fragment.rankInfo.experience);
				fragment.userDataStore.saveGameRankData(fragment.userData.getUserId(), fragment.gson.toJson(fragment.rankInfo));
			}
		}
		fragment.rankListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onError(Request request, Exception e) {
		fragment.progressLayout.setVisibility(View.GONE);
		Toast.makeText(fragment.getActivity(), fragment.getString(R.string.network_connect_fail), Toast.LENGTH_SHORT).show();
	}
}
