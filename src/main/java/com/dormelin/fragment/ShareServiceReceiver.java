package com.dormelin.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dormelin.util.LogoutHelper;

/**
 * Hears the "shareService" broadcasts: the composer's "refresh" (a share's rows were queued)
 * starts the bound upload service's queue; the service's own results (type 1 upload failed, 2
 * share failed, 3 the server's message) are shown to the user, and a lost session (code E03000)
 * opens the logout dialog over the main window.
 */
final class ShareServiceReceiver extends BroadcastReceiver {
    private MainActivity activity;

    ShareServiceReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("refresh")) {
            if (activity.shareService != null) {
                activity.shareService.startUpload();
            }
        } else if (intent.hasExtra("message")) {
            Toast.makeText(activity, intent.getStringExtra("message"), Toast.LENGTH_SHORT).show();
            if ("E03000".equals(intent.getStringExtra("code"))) {
                LogoutHelper.showLogoutDialog(activity);
            }
        }
    }
}
