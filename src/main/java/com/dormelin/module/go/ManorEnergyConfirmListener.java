/*
 * Confirm-button handler for an energy prompt. It closes the dialog, then runs the activity's
 * personal energy check.
 */
package com.dormelin.module.go;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

final class ManorEnergyConfirmListener implements OnBtnClickL {
  private NormalDialog dialog;
  private ManorActivity_for_test activity;

  ManorEnergyConfirmListener(ManorActivity_for_test activity, NormalDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onBtnClick() {
    dialog.dismiss();
    // 判断个人能量是否可以攻打城池.
    activity.judgePersonEnergy(activity.engineInfo);
  }
}
