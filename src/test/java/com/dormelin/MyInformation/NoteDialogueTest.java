/*
 * Checks that a note sent from NoteDialogueActivity travels through the server to the addressee's
 * socket. Bob is an AbstractSocketClient subclass whose onClubMessage puts each received text into
 * bobNotes. Bob connects first under his own session; AppConfig is then switched to Ann, saved
 * through AppPreferences, and the chat screen is built with Bob's details as extras. The test
 * waits for each user to be online before going on and for bobNotes to fill after the send, then
 * parses the note with SocketPacket's Gson. The finally block closes Bob's client, stops the
 * server and resets the static AppConfig fields so later tests start signed out.
 */
package com.dormelin.MyInformation;

import com.dormelin.MainLooperWait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dormelin.JavaBean.Socket.NoteMessageData;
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

/** A private note typed on the chat screen is kept by the server and relayed to its addressee's socket. */
@RunWith(RobolectricTestRunner.class)
public class NoteDialogueTest {
    /**
     * Filled from onClubMessage and read by the test; LinkedBlockingQueue is thread-safe, so both
     * sides may touch it at once.
     */
    private final BlockingQueue<String> bobNotes = new LinkedBlockingQueue<>();

    /**
     * Every wait in this test shares the same limit of 500.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        MainLooperWait.await(done, 500);
    }

    @Test
    public void aNoteReachesItsAddressee() throws Exception {
        BackendServer server = new BackendServer().start(0, 0);
        AbstractSocketClient bob = new AbstractSocketClient() {
            public void onClubMessage(String note) {
                bobNotes.add(note);
            }

            // send, onDisconnected and stop do nothing, so Bob only receives.
            public void send(String clubMessage) {
            }

            public void onDisconnected() {
            }

            public void stop() {
            }
        };
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            ServerConfig.socketHost = "127.0.0.1";
            ServerConfig.socketPort = server.socketPort();
            String annId = server.addUser("ann@example.com", "secret1");
            String bobId = server.addUser("bob@example.com", "secret2");
            // Bob's session and id are set before connect, so the connection is made as Bob; the
            // wait below checks the server sees him online.
            AppConfig.token = server.newSession(bobId);
            AppConfig.userData.setUserId(bobId);
            bob.connect(ServerConfig.socketHost, ServerConfig.socketPort);
            await(() -> server.isOnline(bobId));

            // Ann is signed in (as login saves it) and opens Bob's chat from his album.
            AppConfig.token = server.newSession(annId);
            AppConfig.userName = "ann@example.com";
            AppConfig.userData.setUserId(annId);
            // Persists Ann as the current user before the chat screen is built.
            new AppPreferences(RuntimeEnvironment.getApplication()).saveUser();
            // The extras name Bob as the other party, with an empty avatar and user type 0.
            Intent intent = new Intent().putExtra("fromUserId", bobId).putExtra("fromUserName", "bob@example.com")
                    .putExtra("fromAvatar", "").putExtra("fromUserType", 0);
            NoteDialogueActivity activity = Robolectric.buildActivity(NoteDialogueActivity.class, intent).setup().get();
            // The screen connects as Ann itself; the send waits until the server sees her online.
            await(() -> server.isOnline(annId));
            activity.messageInput.setText("hello Bob");
            Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
            activity.sendButton.performClick();
            await(() -> !bobNotes.isEmpty());

            // poll removes the first received note, which is parsed as NoteMessageData.
            NoteMessageData note = SocketPacket.getGson().fromJson(bobNotes.poll(), NoteMessageData.class);
            assertEquals("hello Bob", note.getMessageContent());
            assertEquals(annId, note.getUserId());
            // The sender's own list holds just the note she sent.
            assertEquals(1, activity.messages.size());
        } finally {
            // Closes Bob's client even if an assertion failed, before the server stops.
            bob.onClosed();
            server.stop();
            AppConfig.token = null;
            AppConfig.userName = "";
            AppConfig.userData.setUserId(null);
        }
    }
}
