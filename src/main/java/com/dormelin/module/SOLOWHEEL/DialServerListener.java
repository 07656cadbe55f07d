/*
 * Dialog button handler that dismisses the dialog and opens the phone dialer with the server
 * number string filled in. ACTION_DIAL only fills in the number; it does not place the call.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dormelin.ble.R;

final class DialServerListener implements DialogInterface.OnClickListener {
  private MoreFragment fragment;

  DialServerListener(MoreFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    fragment.startActivity(new Intent(Intent.ACTION_DIAL,
      Uri.parse("tel:" + fragment.getString(R.string.koowheel_server_phone_number))));
  }
}
