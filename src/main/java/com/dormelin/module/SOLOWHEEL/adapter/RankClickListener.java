/*
 * Handles a tap on a car type row by recording its position as the adapter's selection and then
 * reporting it to the adapter.
 */
package com.dormelin.module.SOLOWHEEL.adapter;

import android.view.View;

final class RankClickListener implements android.view.View.OnClickListener {

  private RankCarTypeAdapter adapter;
  private int position;

  RankClickListener(RankCarTypeAdapter adapter,int position){
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    adapter.selectedPosition = position;
    adapter.onCarTypeSelected(position);
  }
}
