package com.dormelin.Find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.dormelin.BackendRequest;
import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen (its manifest entry is its way in): users by name, posts by their text. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void usersAndPostsAreFoundByWhatIsTyped() throws Exception {
        BackendServer server = new BackendServer().start(0);
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            String bob = server.addUser("bob@example.com", "secret2");
            String cat = server.addUser("cat@example.com", "secret3");
            BackendRequest.post(server, bob, "api/add_share", "{\"shareContent\":\"Harbour loop\"}");
            BackendRequest.post(server, cat, "api/add_share", "{\"shareContent\":\"Sunny day\"}");
            TestUser.signIn(server, "ann@example.com");
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
            // Before anything is typed the post list already holds both seeded posts.
            MainLooperWait.await(() -> search.shareSearchFragment.shareDataList.size() == 2, 500);

            search.searchEditText.setText("BOB");
            MainLooperWait.await(() -> search.userSearchFragment.members.size() == 1, 500);
            assertEquals("bob@example.com", search.userSearchFragment.members.get(0).getUserName());

            search.searchEditText.setText("loop");
            // "loop" matches no user name, so the member list empties; only the post "Harbour
            // loop" contains it.
            MainLooperWait.await(() -> search.userSearchFragment.members.isEmpty(), 500);
            search.tabGroup.check(R.id.share);
            MainLooperWait.await(() -> search.shareSearchFragment.shareDataList.size() == 1, 500);
            assertEquals("Harbour loop", search.shareSearchFragment.shareDataList.get(0).getShareContent());
            assertEquals(View.VISIBLE, search.userSearchFragment.getView().findViewById(R.id.ly).getVisibility());

            // A search lost with the network is sent again when the same word is searched once more.
            BackendServer gone = new BackendServer().start(0);
            // Started and stopped at once, this server leaves a port with nothing listening, so
            // every request to it is refused.
            gone.stop();
            ApiUrls.serverUrl = gone.baseUrl();
            ApiUrls.init();
            search.tabGroup.check(R.id.user);
            search.searchEditText.setText("CAT");
            // A condition that is never true runs all 100 steps, about a second, so the refused
            // request has time to return.
            MainLooperWait.await(() -> false, 100); // the refused request comes back
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            // Switching away and back without changing the text is what must send "CAT" again to
            // the live server.
            search.tabGroup.check(R.id.share);
            search.tabGroup.check(R.id.user);
            MainLooperWait.await(() -> search.userSearchFragment.members.size() == 1, 500);
            assertEquals("cat@example.com", search.userSearchFragment.members.get(0).getUserName());
        } finally {
            server.stop();
            TestUser.signOut();
            AppConfig.isGuest = false; // the default that the next test starts from
        }
    }
}
