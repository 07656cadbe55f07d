/*
 * Dialog button listener that hands the rank fragment to its static submitSn, whatever button
 * index is passed.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.DialogInterface;

final class RankConfirmDialogListener implements DialogInterface.OnClickListener {
  
  private SoloWheelRankFragment fragment;
  
  RankConfirmDialogListener(SoloWheelRankFragment parent) {
    this.fragment = parent;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int click) {
    // Runs submitSn when the dialog button is clicked.
    SoloWheelRankFragment.submitSn(this.fragment);
  }
}
