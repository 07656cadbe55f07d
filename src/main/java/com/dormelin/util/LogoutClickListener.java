/*
 * OK-button handler of the logout dialog that wipes the signed-in state and restarts the app at
 * MainActivity.
 */
package com.dormelin.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dormelin.JavaBean.UserData;
import com.dormelin.fragment.MainActivity;

final class LogoutClickListener implements View.OnClickListener {
    private Context context;

    LogoutClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Clears stored user data and resets the AppConfig login fields to a guest, then saves
        // that empty user so the cleared state persists.
        new AppPreferences(context).clearUserData();
        AppConfig.token = null;
        AppConfig.userName = "";
        AppConfig.userData = new UserData();
        AppConfig.isGuest = true;
        if(MyApplication.getInstance() != null) {
            MyApplication.setCurrentCar(null);
            MyApplication.getInstance().clearSession();
        }
        new AppPreferences(context).saveUser();
        AppConfig.loginStateChanged = true;
        // Reset so that a later showLogoutDialog can show its dialog again.
        LogoutHelper.isLoggingOut = false;
        if(MyApplication.getInstance().socketClient != null)
            MyApplication.getInstance().socketClient.onClosed();

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // AppUtils.finishAllActivities runs before MainActivity is started with CLEAR_TOP and
        // SINGLE_TOP, and the logout dialog is dismissed last.
        AppUtils.finishAllActivities();
        context.startActivity(intent);
        LogoutHelper.logoutDialog.dismiss();
    }
}
