/*
 * Edits Ann's own profile name and checks both what the screen returns and what the server stores.
 * Ann's session is put into AppConfig directly from the server, with no sign-in screen, and the
 * finally block clears the token, the name and the user data, so a failure here can't carry into
 * other tests.
 */
package com.dormelin.MyInformation.useralbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dormelin.JavaBean.UserData;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Editing one's own profile: the server keeps the new name and the screen returns "ischangehead". */
@RunWith(RobolectricTestRunner.class)
public class UserInfoSaveTest {
    @Test
    public void aNewNameIsKeptByTheServer() throws Exception {
        BackendServer server = new BackendServer().start(0, 0);
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            String ann = server.addUser("ann@example.com", "secret1");
            // A server session for Ann, plus her name, is all the profile screen is given to act
            // as her.
            AppConfig.token = server.newSession(ann);
            AppConfig.userName = "ann@example.com";
            // As the album's head click opens it for oneself.
            Intent intent = new Intent().putExtra("userId", "").putExtra("userName", "ann@example.com").putExtra("avatar", "");
            UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.nameEt)).setText("Ann Rider");
            activity.findViewById(R.id.saveBtn).performClick();
            // Polls at most 500 times, running the main looper and sleeping 10 ms each time, about
            // 5 seconds in all, until the screen finishes.
            for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            ShadowActivity shadow = shadowOf(activity);
            // The screen returns result code 1 with "ischangehead" set to true, and the server now
            // holds the new name.
            assertEquals(1, shadow.getResultCode());
            assertTrue(shadow.getResultIntent().getBooleanExtra("ischangehead", false));
            assertEquals("Ann Rider", server.userInfo(ann).get("userName").getAsString());
        } finally {
            server.stop();
            // The token is cleared to null here, and the user data is replaced with an empty
            // UserData.
            AppConfig.token = null;
            AppConfig.userName = "";
            AppConfig.userData = new UserData();
        }
    }
}
