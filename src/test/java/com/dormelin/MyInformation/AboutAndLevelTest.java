/*
 * Drives the level page and the About screen's rows through Robolectric against a backend server
 * that each test gets from ProgramStart.backend, with ApiUrls pointed at it. Taps only record the
 * activity they would start, so next reads that Intent from the tapping activity, checks its
 * target class and builds the target from it. page then opens the web view's last loaded URL and
 * reads the body, so a test can check what the page says. Sign-in happens inside each test, and
 * stop signs out after stopping the server so no session carries into the next test.
 */
package com.dormelin.MyInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.fragment.MainActivity;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The level page, and the settings' About screen with its pages, update check and introduction. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndLevelTest {
    /**
     * Set anew in start for each test and stopped in stop.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = ProgramStart.backend(RuntimeEnvironment.getApplication());
        // serverUrl is assigned before ApiUrls.init, so the URLs init builds point at this test's
        // server rather than at an earlier value.
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestUser.signOut();
    }

    /** The screen the activity started last, built from its Intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the oldest recorded start, so two calls on the same
        // activity read two different Intents; if nothing was started it returns null and the next
        // line fails with a NullPointerException rather than an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the lifecycle up to visible, so the returned screen has inflated its layout
        // and run its startup code.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What the page the web view loaded says (the stand-in serves it). */
    static String page(WebView web) throws Exception {
        // readAllBytes reads the whole body, decoded as UTF-8, and try-with-resources closes the
        // stream; an HTTP error or a null URL throws and fails the test.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theLevelPageShowsTheUsersLevelDaysAndRules() throws Exception {
        TestUser.signIn(server, "ann@example.com");
        // openMeTab walks the real startup path to the Me tab, where the coin button is.
        MainActivity main = MeTabTest.openMeTab(RuntimeEnvironment.getApplication());
        main.findViewById(R.id.coinBtn).performClick();
        LevelActivity level = next(main, LevelActivity.class);

        assertEquals("Lv1", text(level, R.id.levelTv));
        // The day suffix is read from the string resource, so the expected text follows the app's
        // own wording.
        assertEquals("0 " + level.getString(R.string.day), text(level, R.id.tv_sign_day));
        assertEquals(ApiUrls.LEVEL_URL, shadowOf((WebView) level.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(page(level.findViewById(R.id.web)).contains("Levels"));
    }

    @Test
    public void aboutOpensTheDeclarationAnnouncementsAndAboutPages() throws Exception {
        TestUser.signIn(server, "ann@example.com");
        // Added before the activity is built, so the announcements page already includes it.
        server.info.addAnnouncement("Version 1.0.0", "Faster pairing");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v1.0.0", text(about, R.id.versionNameTextView));

        // rows and says are parallel arrays: the page opened by the i-th row must contain the i-th
        // text, e.g. the announcements row must serve a page holding the body added above.
        int[] rows = {R.id.declarationLinearLayout, R.id.announcementsLinearLayout, R.id.aboutLinearLayout};
        String[] says = {"Declaration", "Faster pairing", "About"};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            // Each click is read back at once by next, so one Intent is consumed per pass.
            WebViewActivity web = next(about, WebViewActivity.class);
            assertTrue(page(web.findViewById(R.id.webView)).contains(says[i]));
        }
    }

    @Test
    public void theUpdateCheckOffersANewerVersionOnlyWhenTheServerHasOne() throws Exception {
        TestUser.signIn(server, "ann@example.com");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.checkUpdateLinearLayout).performClick();
        // The check answers asynchronously, so the toast is awaited for a bounded time before its
        // text is compared.
        MainLooperWait.await(() -> ShadowToast.getLatestToast() != null, 500);
        assertEquals(about.getString(R.string.myinformation_about_checkUpdate_new), ShadowToast.getTextOfLatestToast());

        // Registers a version 1.10.0 with its download URL, above the 1.0.0 asserted as installed
        // in the previous test.
        server.addVersion("3", "1.10.0", "http://127.0.0.1:8080/app.apk", "Faster pairing");
        Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
        about.findViewById(R.id.checkUpdateLinearLayout).performClick();
        // The dialog appears only after the server's reply arrives, hence the wait.
        MainLooperWait.await(() -> about.loadingDialog.isShowing(), 500);
        assertTrue(about.loadingDialog.isShowing());
        about.loadingDialog.confirmView.performClick();
        // getDataString is the Intent's data URI, so confirming must start an activity aimed at
        // the download URL.
        assertEquals("http://127.0.0.1:8080/app.apk", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void theFunctionIntroductionTellsWhatTheAppDoes() throws Exception {
        // No sign-in here: the introduction screen is reached without a session.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.functionIntroductionLinearLayout).performClick();
        FunctionintroductionActivity intro = next(about, FunctionintroductionActivity.class);
        assertTrue(text(intro, R.id.functionIntroductionText).startsWith("Vehicle:"));
    }

    @Test
    public void theAnswerPagesOfSettingsAndHelpShowTheOperatorsAnswers() throws Exception {
        TestUser.signIn(server, "ann@example.com");
        // The two answers differ only in their boolean flag; the settings page is checked for the
        // false one and the help page for the true one.
        server.info.addAnswer(false, "How do I pair?", "Enter the PIN shown on the wheel.");
        server.info.addAnswer(true, "Where is my repair?", "Ask in the after-sales chat.");
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        config.findViewById(R.id.ll_config_answer).performClick();
        assertTrue(page(next(config, WebViewActivity.class).findViewById(R.id.webView)).contains("How do I pair?"));

        ServerActivity help = Robolectric.buildActivity(ServerActivity.class).setup().get();
        help.findViewById(R.id.answerLinearLayout).performClick();
        assertTrue(page(next(help, WebViewActivity.class).findViewById(R.id.webView)).contains("Where is my repair?"));
    }
}
