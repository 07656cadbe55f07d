/*
 * Fills in the details screen shown after registration for a user created on a fresh BackendServer
 * and checks that saving leads to LoadActivity. The session token and isGuest are set on AppConfig
 * beforehand, so the screen saves as a signed-in user. Sex is chosen from the alert dialog's items
 * and a name is typed before finish is tapped.
 */
package com.dormelin.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The details asked after registration reach the backend stand-in, and the app then loads. */
@RunWith(RobolectricTestRunner.class)
public class RegisterDetailBackendTest {

    @Test
    public void savedDetailsGoOnToTheLoadScreen() throws Exception {
        BackendServer server = new BackendServer().start(0, 0);
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            // A new user and session are made on the server, and that token is what the screen's
            // save request is sent with.
            AppConfig.token = server.newSession(server.addUser("bo@example.com", "x"));
            AppConfig.isGuest = false;
            Intent intent = new Intent().putExtra("userName", "bo@example.com").putExtra("email", "bo@example.com");
            RegisterDetailActivity activity = Robolectric.buildActivity(RegisterDetailActivity.class, intent).setup().get();

            activity.findViewById(R.id.sex).performClick();
            // Item 1 of the sex dialog is expected to show the src_female label.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertEquals(activity.getString(R.string.src_female), ((TextView) activity.findViewById(R.id.sex_text)).getText().toString());
            ((EditText) activity.findViewById(R.id.name)).setText("Bo");
            activity.findViewById(R.id.finish).performClick();
            // Runs the main looper and sleeps 10 ms per round, up to 500 rounds (about 5 s), so
            // the server's reply can be posted back and finish the screen.
            for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(LoadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
