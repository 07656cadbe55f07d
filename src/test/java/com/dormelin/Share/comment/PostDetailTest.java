/*
 * Tests a post's comment screen against a BackendServer started for each test: setup seeds one
 * "#ride#" post by bob, which the tests address as shareArticleId "1", and signs in ann.
 * openDetail builds the "#ride#" topic feed, waits for a row past the header, taps the newest
 * post's row and builds CommentListActivity from the intent started for result, waiting until its
 * list is visible. The tests cover sending a comment and the count handed back, a like kept on the
 * server, an author deleting her own post, the comment menu whose items depend on who wrote the
 * comment, and the separate write-comment screen whose result makes the detail reload. Backend
 * calls made as either user seed data and confirm what the app sent.
 */
package com.dormelin.Share.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dormelin.BackendRequest;
import com.dormelin.MainLooperWait;
import com.dormelin.Share.CommentActivity;
import com.dormelin.Share.TopicActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** A post's detail, opened from its feed row: comments, likes, the comment menu and deleting one's own post. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    private BackendServer server;
    /**
     * Ids from addUser and signIn, passed to BackendRequest.post so a backend call acts as that
     * user.
     */
    private String bob;
    private String ann;

    private static void await(BooleanSupplier done) throws InterruptedException {
        MainLooperWait.await(done, 500);
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(0);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        bob = server.addUser("bob@example.com", "secret2");
        // The first post on a fresh server, so every test refers to it as shareArticleId "1".
        BackendRequest.post(server, bob, "api/add_share", "{\"shareContent\":\"#ride# Harbour loop\"}");
        // Signed in last, so the app's session is ann's and every comment, like or delete the
        // screens send is hers.
        ann = TestUser.signIn(server, "ann@example.com");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        TestUser.signOut();
        AppConfig.isGuest = false; // the default that the next test starts from
    }

    private static View row(ListView list, int position) {
        // Position counts from the first data row, so position 0 maps to getHeaderViewsCount();
        // the view is rebuilt on each call and reflects the adapter's current data.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, new FrameLayout(list.getContext()));
    }

    /** Taps the newest post's row in the "#ride#" feed and opens the detail it starts. */
    private CommentListActivity openDetail() throws InterruptedException {
        TopicActivity feed = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("topic", "#ride#")).setup().get();
        // The first check keeps the cast and lookup that follow from running before the layout
        // holds listV.
        MainLooperWait.await(() -> feed.getWindow().getDecorView().findViewById(R.id.listV) != null
                && ((com.handmark.pulltorefresh.library.PullToRefreshListView) feed.findViewById(R.id.listV)).getRefreshableView().getCount() > 1, 500); // a row past the header row
        // Row 0 is the newest post: bob's, or ann's once theAuthorDeletesTheirPost has added one.
        row(((com.handmark.pulltorefresh.library.PullToRefreshListView) feed.findViewById(R.id.listV)).getRefreshableView(), 0)
                .findViewById(R.id.ly).performClick();
        // The feed starts the detail for a result, so its intent is read from the
        // started-for-result record.
        Intent intent = shadowOf(feed).getNextStartedActivityForResult().intent;
        CommentListActivity detail = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        await(() -> detail.listView.getVisibility() == View.VISIBLE);
        return detail;
    }

    private String comment(String text) throws Exception {
        // Posts a comment as bob on share 1; the text goes into the JSON as is, so callers pass
        // text without quotes or backslashes.
        return BackendRequest.post(server, bob, "api/addComment", "{\"shareArticleId\":\"1\",\"commentContent\":\"" + text + "\"}");
    }

    @Test
    public void aCommentIsPostedAndCountedBack() throws Exception {
        CommentListActivity detail = openDetail();
        // A single space counts as empty and gives the src_commentnull toast.
        detail.commentInput.setText(" ");
        Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
        detail.sendButton.performClick();
        assertEquals(detail.getString(R.string.src_commentnull), ShadowToast.getTextOfLatestToast());

        detail.commentInput.setText("Great route");
        Thread.sleep(1100);
        detail.sendButton.performClick();
        // comments already holds one entry before any comment exists, so the new comment makes 2
        // and sits at index 1.
        await(() -> detail.comments.size() == 2);
        assertEquals("Great route", detail.comments.get(1).getCommentContent());
        assertEquals("ann@example.com", detail.comments.get(1).getUserName());
        detail.findViewById(R.id.backBtn).performClick();
        // Back finishes with RESULT_OK and a "comnum" of 1 after the one comment sent.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("comnum", 0));
    }

    @Test
    public void aLikeInTheDetailIsKept() throws Exception {
        CommentListActivity detail = openDetail();
        // Row 0 of the detail list carries the post and its like button.
        row(detail.listView.getRefreshableView(), 0).findViewById(R.id.dianzan).performClick();
        await(() -> detail.adapter.shareData.getInt("likenum") == 1);
        String likes = BackendRequest.post(server, bob, "api/likeList", "{\"shareArticleId\":\"1\"}");
        // The server's like list, read as bob, must name ann, so the like was stored and not only
        // counted on screen.
        assertTrue(likes, likes.contains("ann@example.com"));
    }

    @Test
    public void theAuthorDeletesTheirPost() throws Exception {
        // Ann's post comes after bob's, so it gets id 2 and is the newest, the one openDetail
        // taps.
        BackendRequest.post(server, ann, "api/add_share", "{\"shareContent\":\"#ride# Mine\"}");
        CommentListActivity detail = openDetail();
        row(detail.listView.getRefreshableView(), 0).findViewById(R.id.pull).performClick();
        // Item 0 of the menu the pull view opens leads to the confirmation.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        detail.adapter.countText.performClick(); // the confirmation's OK
        await(detail::isFinishing);
        // Result code 111 marks the deletion; the shareDetail reply for id 2 then contains
        // "E01000".
        assertEquals(111, shadowOf(detail).getResultCode());
        assertTrue(BackendRequest.post(server, ann, "api/shareDetail", "{\"shareArticleId\":\"2\"}").contains("E01000"));
    }

    @Test
    public void theCommentMenuCopiesRepliesAndDeletesOnlyOnesOwn() throws Exception {
        comment("Nice one");
        // Bob comments first, then ann; with comments newest first after the leading entry, ann's
        // "Mine" is row 1 and bob's "Nice one" row 2.
        BackendRequest.post(server, ann, "api/addComment", "{\"shareArticleId\":\"1\",\"commentContent\":\"Mine\"}");
        CommentListActivity detail = openDetail();
        await(() -> detail.comments.size() == 3);
        // Bob's comment: reply and copy only.
        row(detail.listView.getRefreshableView(), 2).findViewById(R.id.ly).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Another user's comment gets two items; item 0, reply, puts bob's name into the input's
        // hint.
        assertEquals(2, menu.getListView().getCount());
        shadowOf(menu).clickOnItem(0);
        await(() -> detail.commentInput.getHint() != null && detail.commentInput.getHint().toString().contains("bob"));
        // Ann's own: copy, then delete.
        row(detail.listView.getRefreshableView(), 1).findViewById(R.id.ly).performClick();
        menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Her own comment gets three items: item 1 copies the text to the clipboard, item 2
        // deletes it.
        assertEquals(3, menu.getListView().getCount());
        shadowOf(menu).clickOnItem(1);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Mine", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Delete needs the menu opened again on the same row.
        row(detail.listView.getRefreshableView(), 1).findViewById(R.id.ly).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        // Back to two entries with "Nice one" at index 1, and the server's comment list no longer
        // holds "Mine".
        await(() -> detail.comments.size() == 2);
        assertEquals("Nice one", detail.comments.get(1).getCommentContent());
        String left = BackendRequest.post(server, bob, "api/commentList", "{\"shareArticleId\":\"1\"}");
        assertTrue(left, !left.contains("Mine"));
    }

    @Test
    public void theWriteCommentScreenPostsAndTheDetailReloads() throws Exception {
        CommentListActivity detail = openDetail();
        detail.findViewById(R.id.addcomment).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        CommentActivity writer = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // Sending with nothing typed gives the src_commentnull toast and leaves the writer open.
        writer.findViewById(R.id.sendBtn).performClick();
        assertEquals(writer.getString(R.string.src_commentnull), ShadowToast.getTextOfLatestToast());
        ((EditText) writer.findViewById(R.id.commentEdit)).setText("Second comment");
        writer.findViewById(R.id.sendBtn).performClick();
        await(writer::isFinishing);
        assertEquals(1, shadowOf(writer).getResultCode());
        // Robolectric does not pass results between separately built activities, so the writer's
        // code 1 and intent are handed to the detail by hand.
        shadowOf(detail).receiveResult(intent, 1, shadowOf(writer).getResultIntent());
        // Receiving the result makes the detail reload, so the new comment shows up at index 1.
        await(() -> detail.comments.size() == 2);
        assertEquals("Second comment", detail.comments.get(1).getCommentContent());
    }
}
