package com.dormelin.module.SOLOWHEEL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.dormelin.DBManager.CarDbHelper;
import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManagerReset;
import com.dormelin.fragment.MainActivity;
import com.dormelin.login.LoadActivity;
import com.dormelin.login.LoginActivity;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The More tab's account row and the account screen it opens, from the main window; its sign-out leaves the chat socket to the next user. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestUser.signOut();
        BleManagerReset.drop();
    }

    /** The main window with its More tab shown; returns the intent the account row started, if any. */
    private Intent tapAccountRow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLooperWait.await(() -> main.moreFragment != null, 1000);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.radio_my).performClick();
        MainLooperWait.await(() -> main.findViewById(R.id.ll_account_profile) != null, 1000);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the window started before (the permission requests)
        }
        main.findViewById(R.id.ll_account_profile).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aGuestIsAskedToSignInAndASignedInUserEditsTheProfileAndSignsOut() throws Exception {
        BackendServer server = ProgramStart.backend(app);
        try {
            BleManagerReset.drop();
            ProgramStart.bindServices(app);
            CarDbHelper.getInstance(app).createTable(); // as the load screen does at start
            assertNull(tapAccountRow());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            String id = TestUser.signIn(server, "ann@example.com");
            Robolectric.buildActivity(LoadActivity.class).setup(); // the start loads the user's info
            MainLooperWait.await(() -> AppConfig.userData.getEmail() != null, 500);
            ProgramStart.run(7000); // the load screen's exit: it opens her main window and closes the screens beneath
            Intent account = tapAccountRow();
            assertEquals(MeActivity.class.getName(), account.getComponent().getClassName());
            MeActivity screen = Robolectric.buildActivity(MeActivity.class, account).setup().get();
            MeFragment me = (MeFragment) screen.getSupportFragmentManager().getFragments().get(0);
            me.mEtMeName.setText("Rider Ann");
            me.mEtMeAddress.setText("1 Main St");
            me.mOtherButton.performClick();
            MainLooperWait.await(() -> "1 Main St".equals(AppConfig.userData.getAddress()), 500);
            assertEquals("Rider Ann", server.userInfo(id).get("userName").getAsString());
            assertEquals("ann@example.com", server.userInfo(id).get("email").getAsString());
            assertEquals("1 Main St", AppConfig.userData.getAddress());

            MainLooperWait.await(() -> server.isOnline(id), 500); // her main window put the chat socket under her
            me.mTvMeSignOut.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertNull(AppConfig.token);

            // Bob signs in on the same phone: his main window puts the chat socket under him.
            String bob = TestUser.signIn(server, "bob@example.com");
            Robolectric.buildActivity(LoadActivity.class).setup(); // the load screen loads him and opens his main window
            ProgramStart.run(7000);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MainLooperWait.await(() -> server.isOnline(bob) && main.recordFragment != null && main.recordFragment.recordService != null, 1000);
            assertTrue(server.isOnline(bob));
            assertFalse(server.isOnline(id));
        } finally {
            server.stop();
        }
    }
}
