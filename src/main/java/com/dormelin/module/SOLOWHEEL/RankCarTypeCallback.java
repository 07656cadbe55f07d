package com.dormelin.module.SOLOWHEEL;

import android.content.Context;

import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.JavaBean.solowheel.CarTypeBean;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.NetworkCallback;

/**
 * Fills the ranking's car-type bar (ApiUrls.SOLOWHEEL_CAR_TYPES) and loads the ranking of the
 * selected type; with no car type there is no ranking to load, and the spinner stops.
 */
final class RankCarTypeCallback extends NetworkCallback {

  private SoloWheelRankFragment fragment;

  RankCarTypeCallback(SoloWheelRankFragment parent, Context context) {
    super(context);
    this.fragment = parent;
  }

  @Override
  public final void onSuccess(String response, NodeMessage message) {
    this.fragment.carType = MyApplication.getInstance().gson.fromJson(response, CarTypeBean.class);
    this.fragment.carTypeAdapter.carTypeData = this.fragment.carType;
    this.fragment.carTypeAdapter.notifyDataSetChanged();
    if (this.fragment.carType.getData() != null && !this.fragment.carType.getData().isEmpty()) {
      SoloWheelRankFragment.loadRankList(this.fragment, this.fragment.carType.getData().get(this.fragment.selectedCarType).getCarType());
    } else if (this.fragment.mRrlSolowheelRank != null) {
      this.fragment.mRrlSolowheelRank.setRefreshing(false);
    }
  }
}
