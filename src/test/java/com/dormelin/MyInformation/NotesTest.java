/*
 * Checks how notes from Bob and notices about Ann's share reach Ann, who is signed in on the
 * device against a backend that each test starts with the app. bobSendsANote plays Bob's side in
 * two steps: it posts the note to the API under a session made for Bob, then writes the same note
 * to the server's socket. Ann's token in AppConfig is swapped out for Bob's session around those
 * steps and put back afterwards. The tests then open Ann's screens, wait on their views or lists,
 * and read the server's state back through BackendRequest.
 */
package com.dormelin.MyInformation;

import com.dormelin.BackendRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.dormelin.TestUser;
import com.dormelin.backend.AsUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.fragment.MainActivity;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.TokenEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Private notes that come while no chat is open, the list of their senders, and comment and like notices. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Made fresh for each test in start and stopped in stop.
     */
    private BackendServer server;
    /**
     * Ann is the user signed in on the device; this id comes from TestUser.signIn.
     */
    private String annId;
    /**
     * Bob is only registered on the server and is never signed in on the device; notes from him go
     * out through bobSendsANote.
     */
    private String bobId;

    @Before
    public void start() throws Exception {
        server = ProgramStart.backend(RuntimeEnvironment.getApplication());
        // Points the app at this test's server, with ApiUrls.init called only after the URL is
        // assigned, as in every setup in these files.
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        bobId = server.addUser("bob@example.com", "secret2");
        annId = TestUser.signIn(server, "ann@example.com");
    }

    @After
    public void stop() throws Exception {
        // The server is stopped first, then the device is signed out, so the next test starts with
        // no session.
        server.stop();
        TestUser.signOut();
    }

    /** Bob sends Ann a note as his chat screen does: the server keeps it, then his socket relays it. */
    private void bobSendsANote(String text) throws Exception {
        // Ann's token is held here so the finally block can put it back even when the post or the
        // socket write throws.
        String ann = AppConfig.token;
        AppConfig.token = server.newSession(bobId);
        // The text is pasted into the JSON unescaped, so a caller's text must not contain quotes
        // or backslashes.
        BackendRequest.post("api/send_note_message", "{\"toUserId\":\"" + annId + "\",\"messageContent\":\"" + text + "\"}");
        try (Socket socket = new Socket("127.0.0.1", server.socketPort())) {
            OutputStream out = socket.getOutputStream();
            // Two frames, each ended by "#\t#": the first carries Bob's session token joined with
            // "@bob" and encoded, the second the note addressed to Ann with messageId "1" and the
            // same text.
            out.write(("{\"connectionType\":1,\"infoType\":100001,\"data\":{\"token\":\"" + TokenEncoder.encode(AppConfig.token + "@bob")
                    + "\"}}#\t#{\"connectionType\":1,\"infoType\":110001,\"data\":{\"toUserId\":\"" + annId
                    + "\",\"messageId\":\"1\",\"messageContent\":\"" + text + "\"}}#\t#").getBytes(StandardCharsets.UTF_8));
            out.flush();
            // Runs while the socket is still open, before try-with-resources closes it.
            ProgramStart.run(500);
        } finally {
            AppConfig.token = ann;
        }
    }

    @Test
    public void aNoteWithNoChatOpenLightsTheMeTabsIndicator() throws Exception {
        MainActivity main = MeTabTest.openMeTab(RuntimeEnvironment.getApplication());
        // Waits until the server counts Ann as online, then asserts it, so there is a connection
        // for the relayed note to reach.
        MeTabTest.until(() -> server.isOnline(annId));
        assertTrue(server.isOnline(annId));
        View indicator = main.findViewById(R.id.noteImageView);
        // The indicator must start hidden, or turning visible would prove nothing.
        assertEquals(View.GONE, indicator.getVisibility());

        bobSendsANote("hi Ann");
        // The wait is met only once the relayed note has made the indicator visible.
        MeTabTest.until(() -> indicator.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, indicator.getVisibility());
    }

    @Test
    public void theSendersOfUnreadNotesAreListedAndOpenTheirChat() throws Exception {
        // Two notes from the same sender become one row with a count of 2, not two rows.
        bobSendsANote("hi Ann");
        bobSendsANote("are you riding today?");
        NewNoteActivity notes = Robolectric.buildActivity(NewNoteActivity.class).setup().get();
        MeTabTest.until(() -> notes.newNoteUsers.size() == 1);
        assertEquals("bob@example.com", notes.newNoteUsers.get(0).userName);
        assertEquals(2, notes.newNoteUsers.get(0).count);

        ListView list = notes.findViewById(R.id.noteListView);
        // Tapping the first row opens the chat with its sender.
        list.getAdapter().getView(0, null, list).performClick();
        NoteDialogueActivity chat = AboutAndLevelTest.next(notes, NoteDialogueActivity.class);
        // Both notes appear in the chat.
        MeTabTest.until(() -> chat.messages.size() == 2);
        assertEquals(2, chat.messages.size());
        // Read now: Bob stays in the list (kept on the phone) with no unread count.
        Robolectric.buildActivity(NewNoteActivity.class).setup();
        // Reopening the list after the chat was read leaves the server's new_note_list with an
        // empty data array.
        assertTrue(BackendRequest.post("api/new_note_list", "{}").contains("\"data\":[]"));
    }

    @Test
    public void commentAndLikeNoticesAreShownByTabAndReadAllClearsOne() throws Exception {
        // Bob comments on Ann's share and likes it.
        String share = AsUser.call(server, annId, "api/add_share", "{\"shareContent\":\"Sunset ride\"}").getAsJsonObject()
                .get("shareArticleId").getAsString();
        // Bob's comment and like both go through AsUser with his id, while the device stays signed
        // in as Ann.
        AsUser.call(server, bobId, "api/addComment", "{\"shareArticleId\":\"" + share + "\",\"commentContent\":\"Nice ride\"}");
        AsUser.call(server, bobId, "api/like", "{\"shareArticleId\":\"" + share + "\"}");
        NoteActivity notices = Robolectric.buildActivity(NoteActivity.class).setup().get();
        // The wait is on likes, but the comment is asserted straight after it, so both lists are
        // expected to be filled by then.
        MeTabTest.until(() -> notices.likes.size() == 1);
        assertEquals("Nice ride", notices.comments.get(0).commentContent);
        assertEquals(View.VISIBLE, notices.commentIcon.getVisibility());

        Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
        notices.oneKeyReadView.performClick(); // the comments tab is shown
        // After read all, the comments list empties and its empty-state layout shows.
        MeTabTest.until(() -> notices.comments.isEmpty());
        assertEquals(View.VISIBLE, notices.noCommentLayout.getVisibility());
        String left = BackendRequest.post("api/note_list", "{}");
        // On the server only commentList is now empty, while likeList still has Bob's like, so
        // read all clears just the tab that was shown.
        assertTrue(left.contains("\"commentList\":[]") && !left.contains("\"likeList\":[]"));
    }
}
