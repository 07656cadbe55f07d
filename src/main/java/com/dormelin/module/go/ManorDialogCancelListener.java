package com.dormelin.module.go;

/**
 * Only dismisses the dialog; no other action runs.
 */
final class ManorDialogCancelListener implements com.flyco.dialog.a.a_2
{
  private com.flyco.dialog.b.a_2 dialog;

  ManorDialogCancelListener(com.flyco.dialog.b.a_2 dialog){
    this.dialog = dialog;
  }

  @Override
  public final void a() {
    dialog.dismiss();
  }
}
