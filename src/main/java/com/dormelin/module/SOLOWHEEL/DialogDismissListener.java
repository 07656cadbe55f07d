/*
 * Dialog button listener that just dismisses its dialog, whichever button was pressed.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
  
  @Override
  public final void onClick(DialogInterface dialog, int click) {
    dialog.dismiss();
  }
}
