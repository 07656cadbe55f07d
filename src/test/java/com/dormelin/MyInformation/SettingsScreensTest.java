/*
 * Opens the settings screen for a signed-in Ann against a backend that each test starts, and
 * follows each row to its screen: language, feedback, vehicle identification and the server
 * switch. Each test taps views, waits where a server reply is needed, and checks both the screen
 * (toasts, finishing, the next started activity) and the server's stored state. stop resets the
 * static AppConfig.language, because the language test changes it and the value would otherwise
 * carry into later tests. The toast helper is shared with other tests in the package.
 */
package com.dormelin.MyInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.widget.EditText;
import android.widget.ListView;

import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.login.LoadActivity;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.Language;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Rows of the settings menu (the Me tab's gear): language, feedback, owner identification. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private BackendServer server;
    /**
     * Each test begins from this settings screen, which setup builds once Ann is signed in.
     */
    private ConfigActivity config;

    @Before
    public void start() throws Exception {
        server = ProgramStart.backend(RuntimeEnvironment.getApplication());
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        TestUser.signIn(server, "ann@example.com");
        config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestUser.signOut();
        // Puts the language back to 0 after the language test changed it.
        AppConfig.language = 0;
    }

    /** Waits for the next toast and returns its text. */
    static String toast() throws InterruptedException {
        // Reset first, so a toast from an earlier step can't meet the wait; the text returned
        // belongs to the first toast shown after this call.
        ShadowToast.reset();
        MainLooperWait.await(() -> ShadowToast.getLatestToast() != null, 500);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aChosenLanguageIsKeptAndAppliedAtTheNextStart() throws Exception {
        // The language row opens the language list; its second row is chosen, then saved and
        // confirmed in the dialog.
        config.findViewById(R.id.languageLinearLayout).performClick();
        LanguageActivity language = AboutAndLevelTest.next(config, LanguageActivity.class);
        ListView list = language.findViewById(R.id.languageListView);
        list.getAdapter().getView(1, null, list).performClick(); // Simplified Chinese
        language.findViewById(R.id.saveTv).performClick();
        language.languageDisplayHelper.confirmView.performClick();

        // Confirming moves on to LoadActivity.
        AboutAndLevelTest.next(language, LoadActivity.class);
        // Zeroing the language first means the next assertion can only pass if loadLanguage reads
        // the choice back from the saved preferences.
        AppConfig.language = 0;
        new AppPreferences(language).loadLanguage();
        assertEquals(Language.SIMPLIFIED_CHINESE, AppConfig.language);
        // The choice also reaches the application's resources: their configuration now carries the
        // Simplified Chinese locale.
        Configuration applied = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        assertEquals(Locale.SIMPLIFIED_CHINESE, applied.locale);
    }

    @Test
    public void feedbackIsRefusedEmptyAndSentWithText() throws Exception {
        config.findViewById(R.id.ll_config_feedback).performClick();
        FeedbackActivity feedback = AboutAndLevelTest.next(config, FeedbackActivity.class);
        feedback.findViewById(R.id.submitTv).performClick();
        // An empty submit is refused with a toast that is already shown when the click returns, so
        // no wait is needed.
        assertEquals(feedback.getString(R.string.myinformation_feedback_description_null), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedbackEditText)).setText("The left light flickers");
        feedback.findViewById(R.id.submitTv).performClick();
        // With text entered, the screen finishes once the send is done, and the server's first
        // feedback entry holds the exact text.
        MainLooperWait.await(feedback::isFinishing, 500);
        assertTrue(feedback.isFinishing());
        assertEquals("The left light flickers", server.info.feedback.get(0).get("feedbackContent").getAsString());
    }

    @Test
    public void aVehicleIsIdentifiedBySerialNumberAndSetUpAsTheUsers() throws Exception {
        config.findViewById(R.id.ll_config_identification).performClick();
        IdentificationActivity identification = AboutAndLevelTest.next(config, IdentificationActivity.class);
        EditText sn = identification.findViewById(R.id.snEditText);
        identification.findViewById(R.id.confirmButton).performClick();
        // Confirming with no serial number is refused at once with the sn-null toast.
        assertEquals(identification.getString(R.string.myinformation_identification_sn_null), ShadowToast.getTextOfLatestToast());

        sn.setText("SN12345678");
        Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
        identification.findViewById(R.id.confirmButton).performClick();
        ListView devices = identification.findViewById(R.id.listView);
        // Confirming a serial number lists one matching device, and tapping that row finishes the
        // screen.
        MainLooperWait.await(() -> devices.getCount() == 1, 500);
        devices.getAdapter().getView(0, null, devices).performClick();
        MainLooperWait.await(identification::isFinishing, 500);
        assertTrue(identification.isFinishing());
        // The server now gives Ann a userType of 2.
        assertEquals(2, server.userInfo(AppConfig.userData.getUserId()).get("userType").getAsInt());

        // Bob may not identify Ann's vehicle.
        TestUser.signIn(server, "bob@example.com");
        IdentificationActivity bob = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        ((EditText) bob.findViewById(R.id.snEditText)).setText("SN12345678");
        // Waits again for the same reason as before Ann's confirm tap.
        Thread.sleep(1100);
        bob.findViewById(R.id.confirmButton).performClick();
        // The server refuses him, and the reply is shown in a toast.
        assertEquals("the device is identified by another user", toast());
    }

    @Test
    public void switchingTheServerLogsOutOfTheOldOneAndRestarts() throws Exception {
        // Kept so the static URL can be put back after the switch changes it.
        String oldServer = ApiUrls.serverUrl;
        ChooseUrlActivity choose = Robolectric.buildActivity(ChooseUrlActivity.class).setup().get();
        ListView urls = choose.findViewById(R.id.chooseListView);
        // Picks the second server in the list: position 1, id 1.
        urls.performItemClick(urls.getAdapter().getView(1, null, urls), 1, 1);
        choose.findViewById(R.id.saveTv).performClick();
        MainLooperWait.await(choose::isFinishing, 500);

        // Only the old server could answer: the app is signed out and restarts on the chosen one.
        assertTrue(choose.isFinishing());
        // The token is cleared to an empty string, MainActivity is started next, and
        // ApiUrls.serverUrl now holds the second entry of urlList.
        assertEquals("", AppConfig.token);
        assertTrue(shadowOf(choose).getNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
        assertEquals(choose.urlList.get(1), ApiUrls.serverUrl);
        // Restores the static URL so the teardown's stop runs against this test's server address.
        ApiUrls.serverUrl = oldServer;
    }
}
