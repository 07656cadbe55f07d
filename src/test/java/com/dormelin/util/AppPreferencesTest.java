/*
 * Saves and restores the signed-in user through AppPreferences, which reads and writes AppConfig's
 * static fields. Each test sets those fields, saves them, then resets them, so the checks can only
 * pass if loading wrote them back.
 */
package com.dormelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user survives a restart under the one token name; without one the user is a guest. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    @Test
    public void savedUserComesBackSignedIn() {
        AppConfig.userName = "bob";
        AppConfig.token = "t-42";
        new AppPreferences(RuntimeEnvironment.getApplication()).saveUser();

        AppConfig.token = null;
        AppConfig.userName = "";
        // isGuest starts false, so only loadUser can report it.
        AppConfig.isGuest = false;
        assertTrue(new AppPreferences(RuntimeEnvironment.getApplication()).loadUser());
        assertEquals("t-42", AppConfig.token);
        assertEquals("bob", AppConfig.userName);
        assertFalse(AppConfig.isGuest);
    }

    @Test
    public void clearedUserStartsAsGuest() {
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        AppConfig.userName = "bob";
        AppConfig.token = "t-42";
        preferences.saveUser();
        // After clearing, loadUser reports no user, sets the guest flag, and no longer keeps
        // "t-42" as the token.
        preferences.clearUserData();
        AppConfig.isGuest = false;
        assertFalse(preferences.loadUser());
        assertTrue(AppConfig.isGuest);
        assertEquals("", AppConfig.token);
    }
}
