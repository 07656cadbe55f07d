package com.dormelin.module.go;

/**
 * Only dismisses the dialog; no other action runs.
 */
final class ManorDialogDismissListener implements com.flyco.dialog.a.a_2{
  private com.flyco.dialog.b.a_2 dialog;

  ManorDialogDismissListener(com.flyco.dialog.b.a_2 dialog){
    this.dialog = dialog;
  }

  @Override
  public final void a() {
    dialog.dismiss();
  }
}
