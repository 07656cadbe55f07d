package com.dormelin.MyInformation.useralbum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.dormelin.MyInformation.NoteDialogueActivity;
import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.AsUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's album, as a share's avatar opens it: the user's info and shares, and the message row to the chat. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    @Test
    public void anotherUsersAlbumOpensTheChatWithThem() throws Exception {
        BackendServer server = new BackendServer().start(0, 0);
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            String bob = server.addUser("bob@example.com", "secret2");
            AsUser.call(server, bob, "api/add_share", "{\"shareContent\":\"Sunset ride\"}");
            TestUser.signIn(server, "ann@example.com");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("userId", bob)
                    .putExtra("userName", "bob@example.com").putExtra("avatar", "").putExtra("userType", 0);
            AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
            MainLooperWait.await(() -> album.shareList.size() == 2 && album.userData.getRegisterTime() != null, 500);
            assertEquals("Sunset ride", album.shareList.get(1).getShareContent());
            assertEquals(server.userInfo(bob).get("registerTime").getAsString(), album.userData.getRegisterTime());

            album.adapter.getView(0, null, new FrameLayout(album)).findViewById(R.id.note).performClick();
            Intent chat = shadowOf(album).getNextStartedActivity();
            assertEquals(NoteDialogueActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(bob, chat.getStringExtra("fromUserId"));
        } finally {
            server.stop();
            TestUser.signOut();
        }
    }
}
