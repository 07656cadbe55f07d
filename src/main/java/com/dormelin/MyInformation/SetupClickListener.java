package com.dormelin.MyInformation;

import android.view.View;

/** A row of the identification screen's device list: sets up the serial number the row holds as its tag. */
final class SetupClickListener implements View.OnClickListener {
    private IdentificationActivity activity;

    SetupClickListener(IdentificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setupDevice((String) v.getTag());
    }
}
