/*
 * Handles the land-ranking HTTP reply for GameRankFragment. It hides the progress layout, parses
 * the JSON into landRankData, and finds the current user's entry to update rankInfo, the stored
 * rank data and two text views. It then refreshes the rank list. On error it asks the fragment to
 * load the land rank again, but only while the fragment is resumed.
 */
package com.dormelin.module.go.fragment;

import android.view.View;

import okhttp3.Request;
import com.dormelin.JavaBean.game.GameLandRankData;
import com.zhy.http.okhttp.callback.StringCallback;

final class GameRankLandCallback extends StringCallback {
    private GameRankFragment fragment;

    GameRankLandCallback(GameRankFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResponse(Object o) {
        String response = (String) o;
        fragment.progressLayout.setVisibility(View.GONE);
        String tag = fragment.logTag;
        fragment.landRankData = fragment.gson.fromJson(response, GameLandRankData.class);
        for (int i = 0; i < fragment.landRankData.getData().size(); i++) {
            GameLandRankData.DataBean dataBean = fragment.landRankData.getData().get(i);
            if (dataBean.getUserId() == fragment.userData.getUserId()) {
                fragment.rankInfo.land = dataBean.getNum();//用户的土地数
                fragment.rankInfo.landRank =dataBean.getRanking() ;
                if (fragment.userData != null) {
                    fragment.userDataStore.saveGameRankData(fragment.userData.getUserId(), fragment.gson.toJson(fragment.rankInfo));
                }
                // Adding "" passes a String, because TextView.setText with an int argument would
                // treat the number as a resource id.
                fragment.mTvInformationRankLand.setText(fragment.rankInfo.landRank+"");
                fragment.mTvInformationLand.setText(fragment.rankInfo.land+"");
            }

        }

        fragment.rankListAdapter.notifyDataSetChanged();

    }

    public final void onError(Request request, Exception error) {
        if (fragment.resumed) fragment.loadLandRank();
    }
}
