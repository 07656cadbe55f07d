package com.dormelin.module.go;

final class ManorEnergyConfirmListener implements com.flyco.dialog.a.a_2 {
  private com.flyco.dialog.b.a_2 dialog;
  private ManorActivity_for_test activity;

  ManorEnergyConfirmListener(ManorActivity_for_test activity, com.flyco.dialog.b.a_2 dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void a() {
    // activity.engineInfo is read at click time, not when the listener is built.
    dialog.dismiss();
    // 判断个人能量是否可以攻打城池.
    activity.judgePersonEnergy(activity.engineInfo);
  }
}
