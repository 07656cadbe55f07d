package com.dormelin.module.go;

import com.dormelin.JavaBean.game.GameUserDefenseInfoBean;

final class ManorDefenseRetryListener implements com.flyco.dialog.a.a_2{
  private com.flyco.dialog.b.a_2 dialog;
  private ManorActivity_for_test activity;
  private GameUserDefenseInfoBean bean;

  ManorDefenseRetryListener(ManorActivity_for_test activity, com.flyco.dialog.b.a_2 dialog, GameUserDefenseInfoBean bean){
    this.activity = activity;
    this.dialog = dialog;
    this.bean = bean;
  }

  @Override
  public final void a() {
    // Dismisses first, then calls replaydefend with the same bean the dialog was built for.
    dialog.dismiss();
    activity.replaydefend(bean);
  }
}
