/*
 * Opens Bob's album as Ann, with the same extras that a share's avatar passes, and checks that the
 * message view in the album's first row starts the chat with Bob. The server is stopped and Ann
 * signed out in a finally block, so a failed assertion still leaves a clean state for the next
 * test.
 */
package com.dormelin.MyInformation.useralbum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.dormelin.MyInformation.NoteDialogueActivity;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's album, as a share's avatar opens it: the message row opens the chat (its info and shares: UserAlbumTest). */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    @Test
    public void anotherUsersAlbumOpensTheChatWithThem() throws Exception {
        BackendServer server = new BackendServer().start(0, 0);
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            String bob = server.addUser("bob@example.com", "secret2");
            TestUser.signIn(server, "ann@example.com");
            // Passes Bob's id, name, an empty avatar and a userType of 0, the extras the album
            // screen is opened with.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("userId", bob)
                    .putExtra("userName", "bob@example.com").putExtra("avatar", "").putExtra("userType", 0);
            AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();

            // The first row built by the adapter holds the message view that is tapped.
            album.adapter.getView(0, null, new FrameLayout(album)).findViewById(R.id.note).performClick();
            Intent chat = shadowOf(album).getNextStartedActivity();
            assertEquals(NoteDialogueActivity.class.getName(), chat.getComponent().getClassName());
            // The chat receives Bob's id as fromUserId.
            assertEquals(bob, chat.getStringExtra("fromUserId"));
        } finally {
            server.stop();
            TestUser.signOut();
        }
    }
}
