package com.dormelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dormelin.DBManager.CarDbHelper;
import com.dormelin.JavaBean.UserData;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.login.LoginActivity;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.PasswordCipher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A user on the backend stand-in, signed in as login and the load screen leave one (token, name and id kept). */
public final class TestUser {
    public static final String PASSWORD = "secret1";

    /** Registers the e-mail address on the server, signs it in on the app and returns its user id. */
    public static String signIn(BackendServer server, String email) {
        String id = server.addUser(email, PasswordCipher.encrypt(PASSWORD));
        AppConfig.token = server.newSession(id);
        AppConfig.userName = email;
        AppConfig.isGuest = false;
        AppConfig.userData.setUserId(id);
        AppConfig.userData.setUserName(email);
        new AppPreferences(RuntimeEnvironment.getApplication()).saveUser();
        CarDbHelper.getInstance(RuntimeEnvironment.getApplication()).createTable(); // the share queue, as the load screen leaves it
        return id;
    }

    /** Signs a registered user in on the login screen, as the user types it; returns the load screen that it opens. */
    public static Intent signInOnTheLoginScreen(String email) throws InterruptedException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.accounts)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText(PASSWORD);
        ShadowLooper.idleMainLooper(); // the typed text enables the button
        Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
        login.findViewById(R.id.login).performClick();
        MainLooperWait.await(login::isFinishing, 500);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Leaves the app as a guest again, so the next test starts from nothing. */
    public static void signOut() {
        AppConfig.token = null;
        AppConfig.userName = "";
        AppConfig.isGuest = true;
        AppConfig.userData = new UserData();
    }
}
