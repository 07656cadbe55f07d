/*
 * Runs one check-in against a local backend through CheckInRequester, then a second one on the
 * same day. Callbacks run by idling the main looper between short sleeps. The checkIns field
 * counts successes across both requesters, so the second check-in can be shown to add none. The
 * finally block stops the server and resets the static AppConfig fields that the run set.
 */
package com.dormelin.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.dormelin.JavaBean.newApp.UserTaskListBean;
import com.dormelin.backend.BackendServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily check-in: the app's requester posts it, the server counts it (once a day), and the callback reports it. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    /**
     * This field is shared by both anonymous requesters, so it counts every success in the test.
     */
    private int checkIns;

    @Test
    public void aCheckInIsCountedAndReported() throws Exception {
        BackendServer server = new BackendServer().start(0, 0);
        try {
            // init runs only after serverUrl points at the local server.
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            String ann = server.addUser("ann@example.com", "secret1");
            AppConfig.token = server.newSession(ann);
            AppConfig.userTaskList = new UserTaskListBean();
            RelativeLayout progress = new RelativeLayout(RuntimeEnvironment.getApplication());
            new CheckInRequester() {
                @Override
                public void onCheckInSuccess() {
                    checkIns++;
                }
            }.requestCheckIn(progress, new Gson());
            // Up to 500 rounds of idling and a 10 ms sleep, about five seconds, until the success
            // callback runs.
            for (int i = 0; i < 500 && checkIns == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, checkIns);
            // The progress view is hidden once the answer has been handled.
            assertEquals(View.GONE, progress.getVisibility());
            assertEquals(1, AppConfig.userCheckIn.continuousDays);
            // The money value kept after the check-in equals what the server records for ann.
            assertEquals(AppConfig.userCheckIn.money, server.userInfo(ann).get("money").getAsInt());

            // A second check-in the same day is refused: the progress view goes too.
            new CheckInRequester() {
                @Override
                public void onCheckInSuccess() {
                    checkIns++;
                }
            }.requestCheckIn(progress, new Gson());
            // This wait ends once the progress view is hidden, the refusal's only visible effect.
            for (int i = 0; i < 500 && progress.getVisibility() != View.GONE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(View.GONE, progress.getVisibility());
            // The count is still one, since the refused check-in did not call onCheckInSuccess.
            assertEquals(1, checkIns);
        } finally {
            server.stop();
            AppConfig.token = null;
            AppConfig.userTaskList = new UserTaskListBean();
            AppConfig.userCheckIn = null;
        }
    }
}
