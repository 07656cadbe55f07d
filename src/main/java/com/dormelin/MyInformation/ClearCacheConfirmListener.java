package com.dormelin.MyInformation;

import android.view.View;

/** Confirm of the exit dialog: closes it and sends the logout request. */
final class ClearCacheConfirmListener implements View.OnClickListener {
    private ConfigActivity activity;

    ClearCacheConfirmListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearCacheDialog.dismiss();
        ConfigActivity.logout(activity);
    }
}
