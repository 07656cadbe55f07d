/*
 * Checks a server reply for the E03000 marker and, when it is found, ends the local session. It
 * clears the login fields in AppConfig, the application session and the stored preferences,
 * switches to guest mode, closes the secondary socket client, finishes the open activities and
 * starts MainActivity. Replies without the marker, and request errors, change nothing.
 */
package com.dormelin.module.go;

import android.app.Activity;
import android.content.Intent;

import okhttp3.Request;
import com.dormelin.JavaBean.UserData;
import com.dormelin.fragment.MainActivity;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.AppUtils;
import com.dormelin.util.MyApplication;
import com.zhy.http.okhttp.callback.StringCallback;

final class LogoutCallback extends StringCallback {

    private GameMapFragment mapFragment;

    LogoutCallback(GameMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onError(Request error, Exception e) {

    }

    @Override
    public void onResponse(String response) {
        // The match is a substring test on the raw reply, so the marker counts wherever it appears
        // in the body.
        if (response.contains("E03000")) {
            Activity activity = mapFragment.getActivity();
            // A detached fragment has no activity to build the preferences or the intent from, so
            // nothing is cleared in that case.
            if (activity == null) {
                return;
            }
            AppConfig.token = null;
            AppConfig.userName = null;
            AppConfig.userData = new UserData();
            if (MyApplication.getInstance() != null) {
                MyApplication.setCurrentCar(null);
                MyApplication.getInstance().clearSession();
            }
            AppPreferences pref = new AppPreferences(activity);
            pref.clearUserData();
            AppConfig.isGuest = true;
            if (MyApplication.getInstance().secondarySocketClient != null) {
                MyApplication.getInstance().secondarySocketClient.onClosed();

            }
            Intent LogoutIntent = new Intent(activity,
                    MainActivity.class);
            // Combining CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity at the top of
            // the stack instead of stacking a new one.
            LogoutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LogoutIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // AppUtils.finishAllActivities runs after all login state is cleared and before MainActivity
            // starts.
            AppUtils.finishAllActivities();
            activity.startActivity(LogoutIntent);
        }
    }
}
