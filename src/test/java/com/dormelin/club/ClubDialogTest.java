/*
 * Checks the club chat's send path against a BackendServer on free ports. Bob is connected first
 * through a bare AbstractSocketClient that queues every string handed to its send. Ann then signs
 * in through the shared AppConfig statics and opens ClubDialogActivity, whose send button must get
 * her message to Bob. The finally block resets the static sign-in and stops the server so later
 * tests start signed out.
 */
package com.dormelin.club;

import com.dormelin.MainLooperWait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dormelin.JavaBean.Club.ClubInfo;
import com.dormelin.JavaBean.Socket.ClubMessageData;
import com.dormelin.MyInformation.frame.AbstractSocketClient;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.backend.BackendServer;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/** A message typed in the club chat is kept by the server and relayed to the club's other members. */
@RunWith(RobolectricTestRunner.class)
public class ClubDialogTest {
    /**
     * Filled by Bob's client and polled once the wait sees it non-empty; each entry is a JSON club
     * message.
     */
    private final BlockingQueue<String> bobMessages = new LinkedBlockingQueue<>();

    /**
     * Every wait here is bounded at 500 ms through MainLooperWait.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        MainLooperWait.await(done, 500);
    }

    @Test
    public void aClubMessageReachesTheMembers() throws Exception {
        BackendServer server = new BackendServer().start(0, 0);
        AbstractSocketClient bob = new AbstractSocketClient() {
            public void onClubMessage(String note) {
            }

            public void send(String clubMessage) {
                bobMessages.add(clubMessage);
            }

            public void onDisconnected() {
            }

            public void stop() {
            }
        };
        try {
            // The HTTP base URL and the socket host and port both point at the local server before
            // anyone connects.
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            ServerConfig.socketHost = "127.0.0.1";
            ServerConfig.socketPort = server.socketPort();
            String annId = server.addUser("ann@example.com", "secret1");
            String bobId = server.addUser("bob@example.com", "secret2");
            server.addClubMember("c1", annId);
            server.addClubMember("c1", bobId);
            // The token in AppConfig when Bob's client connects is Bob's; Ann's replaces it only
            // after the server reports Bob online.
            AppConfig.token = server.newSession(bobId);
            AppConfig.userData.setUserId(bobId);
            bob.connect(ServerConfig.socketHost, ServerConfig.socketPort);
            await(() -> server.isOnline(bobId));

            // Ann is signed in (as login saves it) and opens the club's chat.
            AppConfig.token = server.newSession(annId);
            AppConfig.userName = "ann@example.com";
            AppConfig.userData.setUserId(annId);
            new AppPreferences(RuntimeEnvironment.getApplication()).saveUser();
            ClubInfo club = SocketPacket.getGson().fromJson("{\"clubId\":\"c1\",\"clubName\":\"Riders\"}", ClubInfo.class);
            ClubDialogActivity activity = Robolectric.buildActivity(ClubDialogActivity.class,
                    new Intent().putExtra("clubInfo", club)).setup().get();
            // The click waits until the server has Ann online as well.
            await(() -> server.isOnline(annId));
            activity.inputView.setText("ride at six");
            Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
            activity.sendButton.performClick();
            await(() -> !bobMessages.isEmpty());

            ClubMessageData message = SocketPacket.getGson().fromJson(bobMessages.poll(), ClubMessageData.class);
            assertEquals("ride at six", message.getMessageContent());
            assertEquals(annId, message.getUserId());
            assertEquals("ann@example.com", message.getUserName());
            // Ann's own screen holds just the one message she sent.
            assertEquals(1, activity.messages.size());
        } finally {
            // onClosed ends Bob's client; the statics are reset so the next test doesn't inherit
            // Ann's sign-in.
            bob.onClosed();
            server.stop();
            AppConfig.token = null;
            AppConfig.userName = "";
            AppConfig.userData.setUserId(null);
        }
    }
}
