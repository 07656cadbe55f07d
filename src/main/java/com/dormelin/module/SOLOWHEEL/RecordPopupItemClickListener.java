package com.dormelin.module.SOLOWHEEL;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dormelin.Recordroute.RecordListActivity;
import com.dormelin.Recordroute.RouteRecommendActivity;

final class RecordPopupItemClickListener implements AdapterView.OnItemClickListener {
  private RecordGoogleMapActivity activity;
  
  RecordPopupItemClickListener(RecordGoogleMapActivity paramRecordGoogleMapActivity) {
    this.activity = paramRecordGoogleMapActivity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    // Position 0 opens the record list. Every other position opens route recommendations.
    if (paramInt == 0)
      this.activity.startActivity(new Intent(this.activity, RecordListActivity.class));
    else
      this.activity.startActivity(new Intent(this.activity, RouteRecommendActivity.class));
    // The popup is dismissed whichever item was chosen.
    this.activity.popPopupWindow.dismiss();
  }
}
