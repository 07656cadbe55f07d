/*
 * Tests the topic feed against a BackendServer started for each test: setup seeds two posts by one
 * user under different "#...#" topics and signs in another user. openTopic puts linkified text
 * holding "#ride#" into a TextView on a throwaway activity, clicks the first IntentSpan, and
 * builds TopicActivity from the intent that click started, waiting until its shares have loaded.
 * The tests check that only the matching post shows, that a like and its undo change the count on
 * screen and on the server, and that the composer opened from the feed refuses blank text and
 * posts real text.
 */
package com.dormelin.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormelin.BackendRequest;
import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The topic feed (reached from a "#topic#" in a post), its likes, and the composer it opens. */
@RunWith(RobolectricTestRunner.class)
public class TopicFeedTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees only the two posts seeded there.
     */
    private BackendServer server;
    private String bob;

    /**
     * One wait limit of 500 serves every condition in this class.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        MainLooperWait.await(done, 500);
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        ApiUrls.serverUrl = server.baseUrl();
        // serverUrl must be set before init so the app's endpoints point at this server.
        ApiUrls.init();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        com.dormelin.DBManager.CarDbHelper.getInstance(app).createTable(); // as the load screen does at start
        bob = server.addUser("bob@example.com", "secret2");
        // Two posts with different topics: only the "#ride#" one should reach the ride feed, which
        // aTopicShowsItsOwnPosts checks with a size of 1.
        BackendRequest.post(server, bob, "api/add_share", "{\"shareContent\":\"#ride# Sunday loop\",\"shareArticleType\":1}");
        BackendRequest.post(server, bob, "api/add_share", "{\"shareContent\":\"#hill# Climb\",\"shareArticleType\":1}");
        // Signed in after seeding, so the app's session belongs to a user other than the posts'
        // author.
        TestUser.signIn(server, "ann@example.com");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        TestUser.signOut();
        AppConfig.isGuest = false; // the default that the next test starts from
    }

    /** Opens the topic the way a post's "#ride#" link does. */
    private TopicActivity openTopic() throws InterruptedException {
        // A bare Activity only hosts the TextView and records the activity the span's click
        // starts.
        android.app.Activity feed = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TextView post = new TextView(feed);
        post.setText(com.dormelin.util.CommonUtils.linkify(feed, "Out on a #ride# today"));
        android.text.Spanned text = (android.text.Spanned) post.getText();
        // Index 0 of getSpans is the first IntentSpan, the one for "#ride#", the only topic in
        // this text.
        text.getSpans(0, text.length(), com.dormelin.util.IntentSpan.class)[0].onClick(post);
        Intent intent = shadowOf(feed).getNextStartedActivity();
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        // Waits until shares is non-empty so callers can read shares.get(0) without racing the
        // load.
        await(() -> topic.shares.size() > 0);
        return topic;
    }

    private View row(TopicActivity topic) {
        android.widget.ListView list = topic.listView.getRefreshableView();
        // Position getHeaderViewsCount() is the first post row; a new view is built on each call,
        // so tests call row() again after every change to see the current data.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(topic));
    }

    @Test
    public void aTopicShowsItsOwnPosts() throws Exception {
        TopicActivity topic = openTopic();
        // The title shows the topic without its '#' marks.
        assertEquals("ride", ((TextView) topic.findViewById(R.id.titleTx)).getText().toString());
        assertEquals(1, topic.shares.size());
        assertEquals("#ride# Sunday loop", topic.shares.get(0).getShareContent());
        assertEquals("bob@example.com", ((TextView) row(topic).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aLikeAndItsUndoAreCounted() throws Exception {
        TopicActivity topic = openTopic();
        row(topic).findViewById(R.id.dianzan).performClick();
        // Waiting on likeCount in the data, not on the view, lets the rebuilt row show "1" next.
        await(() -> topic.shares.get(0).getLikeCount() == 1);
        assertTrue(((TextView) row(topic).findViewById(R.id.dianzanshu)).getText().toString().contains("1"));
        // row(topic) rebuilds the view from current data, and this second click takes the like
        // back.
        row(topic).findViewById(R.id.dianzan).performClick();
        await(() -> topic.shares.get(0).getLikeCount() == 0);
        assertEquals(0, topic.shares.get(0).getIsLiked());
        // The server keeps no like either: a fresh load shows none.
        TopicActivity again = openTopic();
        // A new topic screen loads from the server again, so a count of 0 here shows the undo was
        // stored, not only shown.
        assertEquals(0, again.shares.get(0).getLikeCount());
    }

    @Test
    public void theComposerRefusesNothingAndPostsText() throws Exception {
        TopicActivity topic = openTopic();
        // The composer started from the feed opens with the topic, here "#ride#", already in its
        // input.
        topic.findViewById(R.id.addBtn).performClick();
        Intent intent = shadowOf(topic).getNextStartedActivity();
        ShareActivity composer = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals("#ride#", composer.contentEdit.getText().toString());
        composer.contentEdit.setText("  ");
        Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
        // Two spaces count as empty: the tap gives the src_sharenull toast instead of posting.
        composer.addButton.performClick();
        assertEquals(composer.getString(R.string.src_sharenull), ShadowToast.getTextOfLatestToast());

        composer.contentEdit.setText("#ride# Night loop");
        // Same one-second gap before the second tap, or it would be dropped.
        Thread.sleep(1100);
        composer.addButton.performClick();
        await(composer::isFinishing);
        assertTrue(composer.isFinishing());
        // The new post is at index 0 of a freshly loaded feed, ahead of the seeded one.
        assertEquals("#ride# Night loop", openTopic().shares.get(0).getShareContent());
    }
}
