/*
 * Starts a local backend, signs bob in and connects the application's chat socket, then connects a
 * second client as ann and sends bob a note. The test passes once the note reaches bob's side as a
 * NoteMessageEvent on the default EventBus, which the test waits for through a queue. The server,
 * the listener and the static session fields are shared with tearDown, which undoes them after
 * each run.
 */
package com.dormelin.util;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dormelin.JavaBean.Socket.NoteSendData;
import com.dormelin.MyInformation.frame.AbstractSocketClient;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.backend.BackendServer;
import com.dormelin.eventbus.NoteMessageEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/** The application's chat socket: connectSocket joins the server, and a note for the user is announced on the event bus. */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {
    /**
     * This EventBus finds onEvent by its name on registered objects, and the blocking queue lets
     * the test thread wait for an event posted from the socket side.
     */
    public static final class Listener {
        final BlockingQueue<NoteMessageEvent> events = new LinkedBlockingQueue<>();

        public void onEvent(NoteMessageEvent event) {
            events.add(event);
        }
    }

    private BackendServer server;
    private final Listener listener = new Listener();

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(listener);
        // AppConfig's session fields are static and outlive the test, so they are reset here.
        server.stop();
        AppConfig.token = null;
        AppConfig.userData.setUserId(null);
    }

    private void waitOnline(String userId) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, about five seconds, and returns without failing; a
        // missing connection then shows up as an empty poll at the end.
        for (int i = 0; i < 500 && !server.isOnline(userId); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void aNoteForTheUserIsAnnounced() throws Exception {
        // The socket port is read back from the server rather than fixed.
        server = new BackendServer().start(0, 0);
        ServerConfig.socketHost = "127.0.0.1";
        ServerConfig.socketPort = server.socketPort();
        // The listener is registered before any connection, so it can't miss an announced note.
        EventBus.getDefault().register(listener);
        String ann = server.addUser("ann@example.com", "secret1");
        String bob = server.addUser("bob@example.com", "secret2");

        // Bob's session is in the static config when connectSocket runs, and ann's replaces it
        // only after bob is online.
        AppConfig.token = server.newSession(bob);
        AppConfig.userData.setUserId(bob);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.connectSocket();
        // Runs whatever connectSocket queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        waitOnline(bob);

        // Ann's client overrides its callbacks with empty bodies, and only connect and
        // onNoteMessage are used.
        AbstractSocketClient annClient = new AbstractSocketClient() {
            public void onClubMessage(String s) {
            }

            public void send(String msg) {
            }

            public void onDisconnected() {
            }

            public void stop() {
            }
        };
        AppConfig.token = server.newSession(ann);
        AppConfig.userData.setUserId(ann);
        annClient.connect(ServerConfig.socketHost, ServerConfig.socketPort);
        waitOnline(ann);
        NoteSendData note = SocketPacket.getGson().fromJson(
                "{\"toUserId\":\"" + bob + "\",\"messageId\":\"1\",\"messageContent\":\"hi\"}", NoteSendData.class);
        // The packed note addressed to bob goes in through ann's client.
        annClient.onNoteMessage(SocketPacket.packNoteSend(note));

        // Waits up to five seconds for the event.
        assertNotNull(listener.events.poll(5, TimeUnit.SECONDS));
    }
}
