package com.dormelin.login;

import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;
import com.dormelin.util.PasswordCipher;
import com.dormelin.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The login screen against the backend stand-in: a wrong password is refused, the right one signs in and the user is loaded. */
@RunWith(RobolectricTestRunner.class)
public class LoginBackendTest {
    private static void await(BooleanSupplier done) throws InterruptedException {
        MainLooperWait.await(done, 500);
    }

    @Test
    public void aRegisteredUserLogsInAndAWrongPasswordIsRefused() throws Exception {
        BackendServer server = ProgramStart.backend(RuntimeEnvironment.getApplication());
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            String annId = server.addUser("ann@example.com", PasswordCipher.encrypt("secret1"));
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            activity.accountEdit.setText("ann@example.com");

            activity.passwordEdit.setText("secret2");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one, another test's too
            activity.loginButton.performClick();
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(activity.getString(R.string.src_unorpwwrong), ShadowToast.getTextOfLatestToast());

            activity.passwordEdit.setText("secret1");
            Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
            activity.loginButton.performClick();
            await(activity::isFinishing);
            assertEquals(LoadActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("ann@example.com", AppConfig.userName);

            // The e-mail login opened from the phone-number screen: one load screen, from the first screen.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
            Intent phoneMode = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("LoginType", 0);
            LoginActivity phone = Robolectric.buildActivity(LoginActivity.class, phoneMode).setup().get();
            phone.findViewById(R.id.otherButton).performClick();
            Intent emailMode = shadowOf(phone).getNextStartedActivityForResult().intent;
            ActivityController<LoginActivity> emailScreen = Robolectric.buildActivity(LoginActivity.class, emailMode);
            shadowOf(emailScreen.get()).setCallingActivity(phone.getComponentName()); // as Android records who asked
            LoginActivity email = emailScreen.setup().get();
            email.accountEdit.setText("ann@example.com");
            email.passwordEdit.setText("secret1");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
            email.loginButton.performClick();
            await(email::isFinishing);
            shadowOf(phone).receiveResult(emailMode, shadowOf(email).getResultCode(), null);
            assertTrue(phone.isFinishing());
            int loadScreens = 0;
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (LoadActivity.class.getName().equals(started.getComponent().getClassName())) loadScreens++;
            }
            assertEquals(1, loadScreens);

            // The load screen it opens loads the user as at start: the chat socket then names the user.
            Robolectric.buildActivity(LoadActivity.class).setup();
            await(() -> annId.equals(AppConfig.userData.getUserId()));
            ((MyApplication) RuntimeEnvironment.getApplication()).connectSocket();
            await(() -> server.isOnline(annId));
            assertTrue(server.isOnline(annId));
        } finally {
            server.stop();
            TestUser.signOut();
        }
    }
}
