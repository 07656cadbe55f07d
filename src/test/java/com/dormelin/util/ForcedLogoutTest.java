package com.dormelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.fragment.MainActivity;
import com.dormelin.login.LoadActivity;
import com.dormelin.start.ProgramStart;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A request that finds the session gone (E03000), the start's version check too, logs the user out through the dialog (the load screen waits for it), and the login prompt shows again. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {
    /** The Me tab's daily check-in, its progress shown in the given layout. */
    private static void checkIn(RelativeLayout progress) {
        new CheckInRequester() {
            @Override
            public void onCheckInSuccess() {
            }
        }.requestCheckIn(progress, new Gson());
    }

    @Test
    public void aLostSessionLogsOutAndTheLoginPromptShowsAgain() throws Exception {
        BackendServer server = new BackendServer().start(0, 0);
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            TestUser.signIn(server, "cid@example.com");
            AppConfig.token = "signed in elsewhere"; // a session the server no longer knows
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            RelativeLayout progress = new RelativeLayout(screen);
            screen.setContentView(progress);
            checkIn(progress);
            MainLooperWait.await(() -> ShadowDialog.getLatestDialog() instanceof LogoutDialog, 500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof LogoutDialog && dialog.isShowing());

            dialog.findViewById(R.id.confirmTv).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(LoginPrompt.getInstance().showLoginPrompt(screen));
            LoginPrompt.getInstance().dialog.dismiss();
        } finally {
            server.stop();
            TestUser.signOut();
        }
    }

    @Test
    public void aStartWithALostSessionKeepsTheLogoutDialogUntilOkAndALaterLossShowsItAgain() throws Exception {
        BackendServer server = ProgramStart.backend(RuntimeEnvironment.getApplication());
        try {
            TestUser.signIn(server, "cid@example.com");
            AppConfig.token = "signed in elsewhere"; // a session the server no longer knows
            new AppPreferences(RuntimeEnvironment.getApplication()).saveUser();
            LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
            MainLooperWait.await(() -> ShadowDialog.getLatestDialog() instanceof LogoutDialog, 500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ProgramStart.run(7000); // the splash timers and the start-up wait run out
            assertTrue(dialog instanceof LogoutDialog && dialog.isShowing());
            assertFalse(load.isFinishing()); // the main window is not opened signed in
            assertNull(shadowOf(load).getNextStartedActivity());

            dialog.findViewById(R.id.confirmTv).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
            assertTrue(AppConfig.token == null); // signed out: a guest
            AppConfig.token = "signed in elsewhere"; // later, the Me tab's check-in finds a session lost again
            checkIn(new RelativeLayout(Robolectric.buildActivity(Activity.class).setup().get()));
            MainLooperWait.await(() -> ShadowDialog.getLatestDialog() != dialog, 500);
            assertTrue(ShadowDialog.getLatestDialog() instanceof LogoutDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        } finally {
            server.stop();
            TestUser.signOut();
        }
    }

    @Test
    public void theLoadScreenWaitsOnlyWhileItsOwnDialogIsUpAndOpensOneMainWindow() throws Exception {
        BackendServer server = ProgramStart.backend(RuntimeEnvironment.getApplication());
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            String cid = TestUser.signIn(server, "cid@example.com");
            AppConfig.token = "signed in elsewhere"; // the session is lost while the user leaves the Me tab: no dialog shows
            Activity left = Robolectric.buildActivity(Activity.class).setup().get();
            checkIn(new RelativeLayout(left));
            left.finish();
            ProgramStart.run(1000);
            assertNull(ShadowDialog.getLatestDialog());

            AppConfig.token = server.newSession(cid); // signed in again: the next start reaches the main window
            new AppPreferences(RuntimeEnvironment.getApplication()).saveUser();
            LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
            ProgramStart.run(7000);
            assertEquals(MainActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());

            AppConfig.token = "signed in elsewhere"; // a start with a lost session, its dialog's OK tapped at once
            new AppPreferences(RuntimeEnvironment.getApplication()).saveUser();
            LoadActivity lost = Robolectric.buildActivity(LoadActivity.class).setup().get();
            MainLooperWait.await(() -> ShadowDialog.getLatestDialog() instanceof LogoutDialog, 500);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
            View skip = lost.findViewById(R.id.jumpBtn);
            MainLooperWait.await(() -> skip.getAnimation() != null, 800); // the exit animation, when it comes after the OK
            ProgramStart.run(1000);
            assertEquals(MainActivity.class.getName(), shadowOf(lost).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(lost).getNextStartedActivity()); // one main window, the guest's
        } finally {
            server.stop();
            TestUser.signOut();
        }
    }
}
