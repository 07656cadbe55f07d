package com.dormelin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.JavaBean.UserData;
import com.dormelin.fragment.MainActivity;

public final class LogoutHelper {
    static LogoutDialog logoutDialog;
    static TextView confirmView;
    public static boolean isLoggingOut = false;
    /**
     * The synchronized check-and-set lets only the first caller through. Later calls return while
     * the dialog is up, until its OK or another sign-out (MyApplication.clearSession) clears
     * isLoggingOut. A context that is not a live Activity shows no dialog and sets nothing.
     */
    public static synchronized void showLogoutDialog(Context context) {
        Log.getStackTraceString(new Throwable());
        if(isLoggingOut) return ;
        
        final Intent intent = new Intent();
        // The broadcast is sent before any dialog appears, and it has no action set.
        intent.putExtra("stopAllCar", 1);
        MyApplication.getInstance().sendBroadcast(intent);
        if(context instanceof Activity && !((Activity) context).isFinishing()) {
            logoutDialog = new LogoutDialog(context);
            logoutDialog.setCanceledOnTouchOutside(false);
            logoutDialog.setCancelable(false);
            logoutDialog.show();
            isLoggingOut = true;
            logoutDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // confirmView is assigned by LogoutDialog.onCreate, which runs during show().
            confirmView.setOnClickListener(new LogoutClickListener(context));
        }
    }
    
    /**
     * Unlike LogoutClickListener, this clears the token to "" (isLoggingOut is cleared by clearSession).
     */
    public static void logoutAndRestart(Context context) {
    	Intent intent = new Intent();
        intent.putExtra("stopAllCar", 1);
        MyApplication.getInstance().sendBroadcast(intent);
        new AppPreferences(context).clearUserData();
        AppConfig.token = "";
        AppConfig.userName = "";
        AppConfig.userData = new UserData();
        AppConfig.isGuest = true;
        if(MyApplication.getInstance() != null) {
            MyApplication.setCurrentCar(null);
            MyApplication.getInstance().clearSession();
        }
        // Runs after the globals are reset, so the saved user is the cleared one.
        new AppPreferences(context).saveUser();
        AppConfig.loginStateChanged = true;
        if(MyApplication.getInstance().socketClient != null)
            MyApplication.getInstance().socketClient.onClosed();

        Intent intent2 = new Intent(context, MainActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Other activities finish first, then MainActivity is started with CLEAR_TOP|SINGLE_TOP so
        // an existing instance is reused.
        AppUtils.finishAllActivities();
        context.startActivity(intent2);
    }
}
