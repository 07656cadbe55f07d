/*
 * Confirm-button handler for a defense dialog. It closes the dialog, then asks
 * ManorActivity_for_test to defend with the GameUserDefenseInfoBean captured at construction.
 */
package com.dormelin.module.go;

import com.dormelin.JavaBean.game.GameUserDefenseInfoBean;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

final class ManorDefenseConfirmListener implements OnBtnClickL{
  private NormalDialog dialog;
  private ManorActivity_for_test activity;
  private GameUserDefenseInfoBean bean;

  ManorDefenseConfirmListener(ManorActivity_for_test activity, NormalDialog dialog, GameUserDefenseInfoBean bean){
    this.activity = activity;
    this.dialog = dialog;
    this.bean = bean;
  }

  @Override
  public final void onBtnClick() {
    // The dialog is dismissed first, so it is already closed even if defend fails.
    dialog.dismiss();
    activity.defend(bean);
  }
}
