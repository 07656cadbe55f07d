/*
 * Confirms the name dialog of AddOfficialLightForV8Activity. A blank or all-space name only shows
 * a toast and leaves the dialog open. Any other name closes the dialog, is stored in lightName and
 * triggers saveLight.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

final class AddOfficialLightConfirmListener implements View.OnClickListener {
    private AddOfficialLightForV8Activity activity;

    AddOfficialLightConfirmListener(final AddOfficialLightForV8Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final String trim = this.activity.inputDialog.nameInput.getText().toString().trim();
        if ("".equals(trim))
            Toast.makeText(this.activity, R.string.inputDialog_name_null, Toast.LENGTH_SHORT).show();
        else {
            this.activity.inputDialog.dismiss();
            // The untrimmed text is stored, so leading and trailing spaces stay in lightName.
            this.activity.lightName = this.activity.inputDialog.nameInput.getText().toString();
            AddOfficialLightForV8Activity.saveLight(this.activity);
        }
    }
}
