/*
 * Car-type selector for the rank screen: picking a type records its index on the fragment, loads
 * that type's rank list and redraws the fragment's car-type list.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.Context;

import com.dormelin.JavaBean.solowheel.CarTypeBean;
import com.dormelin.module.SOLOWHEEL.adapter.RankCarTypeAdapter;

final class RankCarTypeSelectAdapter extends RankCarTypeAdapter {
  
  private SoloWheelRankFragment fragment;
  
  RankCarTypeSelectAdapter(SoloWheelRankFragment parent, Context context) {
    super(context);
    this.fragment = parent;
  }
  
  @Override
  public final void onCarTypeSelected(int position) {
    // Stored before loadRankList, so later refreshes reuse this car type.
    this.fragment.selectedCarType = position;
    // The position indexes carTypeData's list, so it has to lie within that list.
    SoloWheelRankFragment.loadRankList(this.fragment, this.carTypeData.getData().get(position).getCarType());
    this.fragment.carTypeAdapter.notifyDataSetChanged();
  }
}
