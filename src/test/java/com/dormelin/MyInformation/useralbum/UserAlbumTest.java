/*
 * Follows Ann from a topic feed to the album of Bob, who posted to it, then checks what the album
 * loads: its title, Bob's shares and his level in the header row. A second album is opened for a
 * user id that the server doesn't know, and is expected to say so in its title. Bob's shares are
 * made on the server before Ann signs in, and the finally block stops the server, signs out and
 * resets the guest flag.
 */
package com.dormelin.MyInformation.useralbum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.BackendRequest;
import com.dormelin.MainLooperWait;
import com.dormelin.Share.TopicActivity;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's album, opened from their avatar in the feed: their profile and their posts. */
@RunWith(RobolectricTestRunner.class)
public class UserAlbumTest {
    @Test
    public void anAvatarOpensItsUsersAlbumAndAMissingUserIsSaid() throws Exception {
        BackendServer server = new BackendServer().start(0);
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            // The permission is granted before the feed screen is built.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            String bob = server.addUser("bob@example.com", "secret2");
            // Only the first share carries the #ride# tag, so the topic feed shows just that one,
            // while the album lists both.
            BackendRequest.post(server, bob, "api/add_share", "{\"shareContent\":\"#ride# One\"}");
            BackendRequest.post(server, bob, "api/add_share", "{\"shareContent\":\"Two\"}");
            TestUser.signIn(server, "ann@example.com");
            TopicActivity feed = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("topic", "#ride#")).setup().get();
            ListView list = ((PullToRefreshListView) feed.findViewById(R.id.listV)).getRefreshableView();
            // Waits until the feed has a row below its header rows; the first of those rows is
            // Bob's share, and its avatar is tapped.
            MainLooperWait.await(() -> list.getCount() > list.getHeaderViewsCount(), 500);
            list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(feed)).findViewById(R.id.head).performClick();

            // The album is built from the intent that the avatar tap started.
            AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
            // shareList holds three entries for Bob's two shares, with "Two" at index 1, and the
            // wait also covers the profile, whose register time arrives with it.
            MainLooperWait.await(() -> album.shareList.size() == 3 && album.userData.getRegisterTime() != null, 500);
            assertEquals("bob@example.com" + album.getString(R.string.src_someoneshare), album.titleText.getText().toString());
            assertEquals("Two", album.shareList.get(1).getShareContent());
            assertEquals(1, album.userData.getUserLevel());
            // The adapter's first row is the profile header, which shows level 1 as "Lv.1".
            View header = album.adapter.getView(0, null, new FrameLayout(album));
            assertEquals("Lv.1", ((TextView) header.findViewById(R.id.levelNameTv)).getText().toString());

            // Id "99" is not a user on this server, so the album's title becomes the not-found
            // text.
            Intent nobody = new Intent().putExtra("userId", "99").putExtra("userName", "nobody").putExtra("avatar", "");
            AlbumActivity missing = Robolectric.buildActivity(AlbumActivity.class, nobody).setup().get();
            MainLooperWait.await(() -> missing.getString(R.string.not_found_user).equals(missing.titleText.getText().toString()), 500);
            assertEquals(missing.getString(R.string.not_found_user), missing.titleText.getText().toString());
        } finally {
            server.stop();
            TestUser.signOut();
            AppConfig.isGuest = false; // the default that the next test starts from
        }
    }
}
