/*
 * Signs the user out on a dialog click. It clears the session values and stored user data and
 * marks the app as guest. It then disconnects Bluetooth, resets the current car and session, and
 * swaps the current activity for LoginActivity.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.DialogInterface;
import android.content.Intent;

import com.dormelin.JavaBean.UserData;
import com.dormelin.MyCars.CarData;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.login.LoginActivity;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.MyApplication;

final class SignOutListener
        implements DialogInterface.OnClickListener {
    private MeFragment fragment;

    SignOutListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppConfig.token = null;
        AppConfig.userName = null;
        // Set to a fresh UserData rather than null, so callers such as GenderChoiceListener can
        // still call its setters.
        AppConfig.userData = new UserData();
        (new AppPreferences(this.fragment.getActivity())).clearUserData();
        AppConfig.isGuest = true;
        BleManager.getInstance().disconnect();
        MyApplication.getInstance().setCurrentCar(new CarData());
        MyApplication.getInstance().clearSession();
        this.fragment.getActivity().finish();
        // The activity is still used after finish() to build the intent and start the login
        // screen.
        Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
        this.fragment.getActivity().startActivity(intent);
    }
}
