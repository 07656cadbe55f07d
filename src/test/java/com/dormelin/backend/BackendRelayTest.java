package com.dormelin.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dormelin.JavaBean.Socket.NoteMessageData;
import com.dormelin.JavaBean.Socket.NoteSendData;
import com.dormelin.MyInformation.frame.AbstractSocketClient;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Notes go over the app's own socket session to the backend stand-in and on to their addressee. */
@RunWith(RobolectricTestRunner.class)
public class BackendRelayTest {
    /** A chat client as the app builds one: its session hands received notes to onClubMessage. */
    static final class Client extends AbstractSocketClient {
        /**
         * Delivery happens on the socket's thread, so a blocking queue lets the test wait for a
         * note with a timeout.
         */
        final BlockingQueue<String> notes = new LinkedBlockingQueue<>();

        @Override
        public void onClubMessage(String note) {
            notes.add(note);
        }

        /**
         * These are left empty: the test sends through onNoteMessage and only reads what
         * onClubMessage receives.
         */
        @Override
        public void send(String clubMessage) {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void stop() {
        }
    }

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The socket port is read back from the server after start, so the client connects to the
        // port actually in use.
        server = new BackendServer().start(0, 0);
        ServerConfig.socketHost = "127.0.0.1";
        ServerConfig.socketPort = server.socketPort();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Cleared so that later tests do not run as the last user connected here.
        AppConfig.token = null;
        AppConfig.userData.setUserId(null);
    }

    /** Connects as the user, the way the app does after login, and waits until it is named. */
    private Client online(String userId) throws Exception {
        // The connection takes the user from these statics, so they must name this user before
        // connect.
        AppConfig.token = server.newSession(userId);
        AppConfig.userData.setUserId(userId);
        Client client = new Client();
        client.connect(ServerConfig.socketHost, ServerConfig.socketPort);
        // Up to 500 waits of 10 ms, about 5 s; returning only after the server names the user
        // keeps the next call from changing the statics too early.
        for (int i = 0; i < 500 && !server.isOnline(userId); i++) Thread.sleep(10);
        return client;
    }

    @Test
    public void relaysANoteToItsAddresseeOnly() throws Exception {
        String ann = server.addUser("ann@example.com", "secret1");
        String bob = server.addUser("bob@example.com", "secret2");
        String cy = server.addUser("cy@example.com", "secret3");
        Client annClient = online(ann);
        Client bobClient = online(bob);
        Client cyClient = online(cy);

        // As the app relays the send-note reply's data.
        NoteSendData note = SocketPacket.getGson().fromJson(
                "{\"toUserId\":\"" + bob + "\",\"messageId\":\"7\",\"messageContent\":\"hello\"}", NoteSendData.class);
        // The note is packed as the app packs a send-note reply and handed to Ann's session to
        // send.
        annClient.onNoteMessage(SocketPacket.packNoteSend(note));

        // Waits up to 5 s; on a timeout the value is null and the parse below fails the test.
        String received = bobClient.notes.poll(5, TimeUnit.SECONDS);
        NoteMessageData message = SocketPacket.getGson().fromJson(received, NoteMessageData.class);
        assertEquals("hello", message.getMessageContent());
        assertEquals(ann, message.getUserId());
        // Cy gets 200 ms to receive a stray copy; Ann's queue is checked next with almost no wait,
        // since that time has already passed.
        assertNull(cyClient.notes.poll(200, TimeUnit.MILLISECONDS));
        assertNull(annClient.notes.poll(1, TimeUnit.MILLISECONDS));
    }
}
