/*
 * Drives the password and phone screens against a backend that each test starts, with Ann signed
 * in; her id is kept to read her stored data from the server. Some input is refused by the screen
 * itself, with a toast that is already shown when the tap returns. Other input is sent to the
 * server, so the test waits for the server's reply, which arrives as a toast or as the screen
 * finishing. The final checks read the server's stored state, or log in with the new password.
 */
package com.dormelin.MyInformation.useralbum;

import com.dormelin.BackendRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.login.AccountRecoveryTest;
import com.dormelin.login.selectCountry.SelectCountryActivity;
import com.dormelin.module.SOLOWHEEL.MeActivity;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.PasswordCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account's password and phone screens (reached by their manifest entries: nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendServer server;
    private String ann;

    @Before
    public void start() throws Exception {
        server = new BackendServer().start(0, 0);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        ann = TestUser.signIn(server, "ann@example.com");
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestUser.signOut();
    }

    /**
     * Fills in the old password, the new one and its repeat, then taps submit.
     */
    private static void type(ChangePassWordActivity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.oldpw)).setText(old);
        ((EditText) screen.findViewById(R.id.password)).setText(fresh);
        ((EditText) screen.findViewById(R.id.affirmpassword)).setText(again);
        screen.findViewById(R.id.register_success).performClick();
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOneAndTwoEqualNewOnes() throws Exception {
        ChangePassWordActivity screen = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
        type(screen, TestUser.PASSWORD, "newpass1", "newpass2");
        // Two different new passwords are refused by the screen before anything is sent.
        assertEquals(screen.getString(R.string.src_pwnotsame), ShadowToast.getTextOfLatestToast());
        type(screen, "wrongpw1", "newpass1", "newpass1");
        // A wrong old password passes the screen's checks but is refused by the server, so the
        // test waits for the toast.
        MainLooperWait.await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()), 500);
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());

        type(screen, TestUser.PASSWORD, "newpass1", "newpass1");
        MainLooperWait.await(screen::isFinishing, 500);
        assertTrue(screen.isFinishing());
        // Logging in with the new password, encrypted by PasswordCipher, shows that the server
        // stored it.
        String login = "{\"userName\":\"ann@example.com\",\"password\":\"" + PasswordCipher.encrypt("newpass1") + "\"}";
        assertTrue(BackendRequest.post("api/login", login).contains("\"code\":\"N00000\""));
    }

    @Test
    public void thePhoneScreenChangesTheNumberWithTheCodeSentToIt() throws Exception {
        ModifyPhoneActivity screen = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        screen.findViewById(R.id.modifyButton).performClick();
        // With no number entered, the change is refused at once.
        assertEquals("Please enter the phone number.", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.areaCodeTextView).performClick();
        // The area code opens the country picker, which is started for a result.
        assertEquals(SelectCountryActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

        ((EditText) screen.findViewById(R.id.phoneEditText)).setText("13900000000");
        EditText code = (EditText) screen.findViewById(R.id.verificationEditText);
        Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
        // Taps the verify button and captures the digits that follow the SMS line matched by the
        // pattern, which is the code sent to the number.
        String sent = AccountRecoveryTest.printed("SMS code for 13900000000: (\\d+)", screen.verifyButton::performClick);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the button comes back
        assertTrue(screen.verifyButton.hasOnClickListeners());
        // Picks a code that can't match the one sent: if "000000" was sent, "000001" is used,
        // otherwise "000000".
        code.setText(sent.equals("000000") ? "000001" : "000000");
        screen.findViewById(R.id.modifyButton).performClick();
        // Waits for the second toast counted by ShadowToast; the latest one is the server's "wrong
        // code".
        MainLooperWait.await(() -> ShadowToast.shownToastCount() == 2, 500);
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());

        code.setText(sent);
        screen.findViewById(R.id.modifyButton).performClick();
        MainLooperWait.await(screen::isFinishing, 500);
        // With the right code the screen finishes with the success toast, and the server stores
        // the new number.
        assertEquals(screen.getString(R.string.src_modiphonesuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("13900000000", server.userInfo(ann).get("phone").getAsString());

        // The account page (More, Me) shows the new number, and its save keeps it.
        MeActivity account = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertEquals("13900000000", ((EditText) account.findViewById(R.id.et_me_phone_number)).getText().toString());
        // Saving the account page is waited on until the fourth toast, and the server still holds
        // the new number afterwards.
        account.findViewById(R.id.otherButton).performClick();
        MainLooperWait.await(() -> ShadowToast.shownToastCount() == 4, 500);
        assertEquals("13900000000", server.userInfo(ann).get("phone").getAsString());
    }
}
