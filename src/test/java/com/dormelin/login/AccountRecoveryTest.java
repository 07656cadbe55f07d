/*
 * Runs the registration code, the user agreement and both password-recovery screens against a
 * fresh BackendServer. setUp starts a new server per test and points ApiUrls at it. The server
 * prints the mail or SMS it would send, and printed captures that text from System.out so a test
 * can reuse the code or password. post and logsIn call the server directly over HTTP, so a test
 * can check the outcome without going through the screens. tap waits before each click, because
 * the app ignores a tap within a second of the last one.
 */
package com.dormelin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.PasswordCipher;
import com.dormelin.util.TokenEncoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Registration's e-mail code, the user agreement and the forgotten password (by e-mail and by phone code) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecoveryTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // ApiUrls.init runs after serverUrl is set, so the app's endpoints are rebuilt from this
        // server's base URL before any screen is built.
        server = new BackendServer().start(0, 0);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        TestUser.signOut();
    }

    /** A form post to the stand-in, as the app's requests go; the reply's JSON. */
    private JSONObject post(String path, String token, JSONObject data) throws Exception {
        // Sends a form-encoded body of token and JSON data in UTF-8, then parses the whole reply
        // as JSON. HttpURLConnection throws from getInputStream on an error status, so a failed
        // call fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("token=" + URLEncoder.encode(token, "UTF-8") + "&data=" + URLEncoder.encode(data.toString(), "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private boolean logsIn(String name, String password) throws Exception {
        // The password goes through PasswordCipher as the app's own login does. The result is true
        // only when the reply's code equals BackendServer.SUCCESS.
        JSONObject data = new JSONObject().put("userName", name).put("password", PasswordCipher.encrypt(password));
        return post("api/login", "", data).getString("code").equals(BackendServer.SUCCESS);
    }

    private static void tap(View button) throws InterruptedException {
        Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
        button.performClick();
    }

    /**
     * Unlike Runnable, a Step may throw checked exceptions, so lambdas that sleep or wait can be
     * passed to printed.
     */
    public interface Step {
        void run() throws Exception;
    }

    /** What the stand-in prints while the step runs, as the pattern's group (the mail or SMS it stands in for). */
    public static String printed(String pattern, Step step) throws Exception {
        // System.out is swapped only while the step runs and is restored in finally, even if the
        // step throws. The first match's group 1 is returned. For example, the output "e-mail code
        // for a@b: 4821" matched by "e-mail code for a@b: (\\d+)" yields "4821". If nothing
        // matches, the assertion fails.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            step.run();
        } finally {
            System.setOut(console);
        }
        Matcher found = Pattern.compile(pattern).matcher(printed.toString());
        assertTrue(found.find());
        return found.group(1);
    }

    @Test
    public void registersGetCodeButtonComesBackAfterARefusalAndAfterAMinute() throws Exception {
        // Signing ann in makes her address already registered, which is what the first request is
        // refused for.
        TestUser.signIn(server, "ann@example.com");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.emailEditText.setText("ann@example.com");
        shadowOf(Looper.getMainLooper()).idle(); // the typed address enables the button
        tap(register.verificationButton);
        // The refusal comes back from the server, so this waits for the first toast instead of
        // reading it at once.
        MainLooperWait.await(() -> ShadowToast.shownToastCount() == 1, 500);
        assertEquals("e-mail already registered", ShadowToast.getTextOfLatestToast());
        // After a refusal the button keeps its click listener, so the user can ask again at once.
        assertTrue(register.verificationButton.hasOnClickListeners());

        register.emailEditText.setText("newbie@example.com");
        // The code itself is not used; capturing it proves the server sent a mail for the new
        // address.
        printed("e-mail code for newbie@example.com: (\\d+)", () -> {
            tap(register.verificationButton);
            MainLooperWait.await(() -> ShadowToast.shownToastCount() == 2, 500);
        });
        // After a successful send the listener is removed for the countdown. Idling the main
        // looper for 60 s of its clock brings it back, relabelled with src_getagain.
        assertFalse(register.verificationButton.hasOnClickListeners());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(register.verificationButton.hasOnClickListeners());
        assertEquals(register.getString(R.string.src_getagain), register.verificationButton.getText().toString());
    }

    @Test
    public void theAgreementLinkOpensTheServersPage() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The agreement link starts RegisterWebViewActivity, which is built from that intent to
        // check which URL its WebView loaded.
        register.findViewById(R.id.reg_protect).performClick();
        Intent intent = shadowOf(register).getNextStartedActivity();
        RegisterWebViewActivity page = Robolectric.buildActivity(RegisterWebViewActivity.class, intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.protect_text)).getLastLoadedUrl();
        assertEquals(ApiUrls.AGREEMENT_URL, url);
        // Fetches the same URL over HTTP to check that the server serves an HTML page with the
        // agreement's text.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(c.getContentType().startsWith("text/html"));
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("User agreement"));
    }

    @Test
    public void aForgottenPasswordIsReplacedByOneSentToTheEmailAddress() throws Exception {
        TestUser.signIn(server, "ann@example.com");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetPassword).performClick();
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        EditText email = (EditText) screen.findViewById(R.id.emailEditText);

        // With the address empty, the screen answers with src_email_error itself, so no wait is
        // needed.
        tap(screen.submitButton);
        assertEquals(screen.getString(R.string.src_email_error), ShadowToast.getTextOfLatestToast());

        email.setText("nobody@example.com");
        tap(screen.submitButton);
        // An unknown address goes to the server, so this waits for the second toast, which carries
        // the server's message.
        MainLooperWait.await(() -> ShadowToast.shownToastCount() == 2, 500);
        assertEquals("no account with this e-mail address", ShadowToast.getTextOfLatestToast());

        email.setText("ann@example.com");
        // The password the server would mail is captured, and the screen is expected to finish
        // after reporting src_sendtomail.
        String mail = printed("new password for ann@example.com: (\\S+)", () -> {
            tap(screen.submitButton);
            MainLooperWait.await(screen::isFinishing, 500);
        });
        assertEquals(screen.getString(R.string.src_sendtomail), ShadowToast.getTextOfLatestToast());
        // The new password logs in and the old TestUser.PASSWORD no longer does, so the reset
        // replaced it.
        assertTrue(logsIn("ann@example.com", mail));
        assertFalse(logsIn("ann@example.com", TestUser.PASSWORD));
    }

    @Test
    public void theRightPhoneCodeSetsTheNewPassword() throws Exception {
        TestUser.signIn(server, "bob@example.com");
        // Gives bob a phone number through the server's update call, with the session token passed
        // through TokenEncoder, before the phone-recovery screen is used.
        post("api/updateUserInfo", TokenEncoder.encode(AppConfig.token + "@test"),
                new JSONObject().put("phone", "13800000000"));
        ForgetPasswordWithPhoneActivity screen = Robolectric.buildActivity(ForgetPasswordWithPhoneActivity.class).setup().get();
        EditText phone = (EditText) screen.findViewById(R.id.phoneEditText);
        EditText code = (EditText) screen.findViewById(R.id.verificationEditText);
        // An empty phone number is refused on the screen with src_phonenull.
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals(screen.getString(R.string.src_phonenull), ShadowToast.getTextOfLatestToast());

        phone.setText("13800000000");
        String sent = printed("SMS code for 13800000000: (\\d+)", screen.getCodeButton::performClick);
        // Picks a six-digit code that always differs from the sent one: 000001 if 000000 was sent,
        // otherwise 000000.
        code.setText(sent.equals("000000") ? "000001" : "000000");
        ((EditText) screen.findViewById(R.id.passwordEditText)).setText("newpass1");
        screen.findViewById(R.id.submitButton).performClick();
        // The second toast is the server's reply; the first was the empty-phone message.
        MainLooperWait.await(() -> ShadowToast.shownToastCount() == 2, 500);
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());

        // With the sent code the reset succeeds: the screen finishes and only the new password
        // logs in.
        code.setText(sent);
        screen.findViewById(R.id.submitButton).performClick();
        MainLooperWait.await(screen::isFinishing, 500);
        assertEquals(screen.getString(R.string.src_modiphonesuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("bob@example.com", "newpass1"));
        assertFalse(logsIn("bob@example.com", TestUser.PASSWORD));
    }
}
