/*
 * Checks the PIN dialog entry on confirm. A blank entry after trimming shows a toast; otherwise
 * the entry is submitted through submitCode under the new protocol, or through submitPassword
 * under the old one.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

final class PasswordConfirmClickListener implements View.OnClickListener {
   private SearchDevicesActivity activity;
   
   PasswordConfirmClickListener(SearchDevicesActivity act) {
      this.activity = act;
   }

   public final void onClick(View view) {

      String password = this.activity.pinDialog.passwordInput.getText().toString().trim();
      
      if("".equals(password)) {
          Toast.makeText(this.activity, R.string.bluetooth_password_null, 0).show();
       } else if(AppConfig.newProtocol) {
          SearchDevicesActivity.submitCode(this.activity);
       } else {
          SearchDevicesActivity.submitPassword(this.activity);
       }
   }
}
