/*
 * Button handler whose one action is to dismiss the NormalDialog passed to its constructor.
 */
package com.dormelin.module.go;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

final class ManorDialogDismissListener implements OnBtnClickL{
  private NormalDialog dialog;

  ManorDialogDismissListener(NormalDialog dialog){
    this.dialog = dialog;
  }

  @Override
  public final void onBtnClick() {
    dialog.dismiss();
  }
}
