package com.dormelin.module.go;

import com.dormelin.JavaBean.game.GameUserDefenseInfoBean;

final class ManorDefenseConfirmListener implements com.flyco.dialog.a.a_2{
  private com.flyco.dialog.b.a_2 dialog;
  private ManorActivity_for_test activity;
  private GameUserDefenseInfoBean bean;

  ManorDefenseConfirmListener(ManorActivity_for_test activity, com.flyco.dialog.b.a_2 dialog, GameUserDefenseInfoBean bean){
    this.activity = activity;
    this.dialog = dialog;
    this.bean = bean;
  }

  @Override
  public final void a() {
    // Dismisses first, then calls defend with the bean given when this listener was built.
    dialog.dismiss();
    activity.defend(bean);
  }
}
