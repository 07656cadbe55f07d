/*
 * Handles a choice in the route popup: the first row opens RecordListActivity, any other row opens
 * RouteRecommendActivity, and the popup is dismissed after either.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dormelin.Recordroute.RecordListActivity;
import com.dormelin.Recordroute.RouteRecommendActivity;

final class RecordPopupItemClickListener implements AdapterView.OnItemClickListener {
  private RecordGoogleMapActivity activity;
  
  RecordPopupItemClickListener(RecordGoogleMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position == 0)
      this.activity.startActivity(new Intent(this.activity, RecordListActivity.class));
    else
      this.activity.startActivity(new Intent(this.activity, RouteRecommendActivity.class));
    // Runs for every row, so the popup never stays open after a choice.
    this.activity.popPopupWindow.dismiss();
  }
}
