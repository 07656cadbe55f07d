/*
 * Runs the club screens against a BackendServer seeded before each test: Ann, signed in through
 * TestUser, created Riders and Bob created Night owls. Screens are built with Robolectric and
 * chained by taking the intent each one starts through next. Server-side state is read back as a
 * given user through AsUser, so each check looks at what the server kept, not only at the screen.
 * MainLooperWait waits with a 500 ms bound for each asynchronous load before anything is clicked.
 */
package com.dormelin.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.AsUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Ann's clubs: her list (badges, applicants), search, a club's detail and members, and a new club. Bob runs "Night owls". */
@RunWith(RobolectricTestRunner.class)
public class ClubsTest {
    private BackendServer server;
    private String annId;
    private String bobId;
    private String riders;
    private String owls;

    /**
     * A fresh server and sign-in before every test, so clubs, members and messages never carry
     * over; stop undoes both.
     */
    @Before
    public void twoClubs() throws Exception {
        server = new BackendServer().start(0, 0);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        bobId = server.addUser("bob@example.com", "x");
        annId = TestUser.signIn(server, "ann@example.com");
        riders = server.clubs.addClub("Riders", annId);
        owls = server.clubs.addClub("Night owls", bobId);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestUser.signOut();
    }

    /** The next screen the app started of that class. */
    static Intent next(Class<?> screen) {
        for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        return null;
    }

    /**
     * The club detail as the server gives it to userId; the tests read isMember and isDisturb from
     * it, and the call throws once the club is gone.
     */
    private JsonObject detail(String userId, String clubId) throws Exception {
        return AsUser.call(server, userId, "api/club_detail", "{\"clubId\":\"" + clubId + "\"}").getAsJsonObject();
    }

    /**
     * Reaches the detail as a user does: the list, a search with no keyword showing both seeded
     * clubs, then a tap on the club's row, picked by id so the order of the two isn't relied on.
     */
    private ClubDetailActivity openDetail(String clubId) throws Exception {
        ClubListActivity list = Robolectric.buildActivity(ClubListActivity.class).setup().get();
        list.findViewById(R.id.club_list_search).performClick();
        SearchClubActivity search = Robolectric.buildActivity(SearchClubActivity.class, next(SearchClubActivity.class)).setup().get();
        MainLooperWait.await(() -> search.clubs.size() == 2, 500);
        int row = search.clubs.get(0).getClubId().equals(clubId) ? 0 : 1;
        search.clubList.performItemClick(null, row, row);
        return Robolectric.buildActivity(ClubDetailActivity.class, next(ClubDetailActivity.class)).setup().get();
    }

    @Test
    public void theClubListShowsUnreadMessagesAndOpensTheChat() throws Exception {
        // Bob joins Riders and posts one message there that Ann hasn't read.
        server.addClubMember(riders, bobId);
        AsUser.call(server, bobId, "api/club_message_send", "{\"clubId\":\"" + riders + "\",\"messageContent\":\"hi\",\"messageType\":1}");
        ClubListActivity list = Robolectric.buildActivity(ClubListActivity.class).setup().get();
        // Waits for both the unread counts and the single club, since they load separately.
        MainLooperWait.await(() -> list.adapter.unreadCounts != null && list.clubs.size() == 1, 500);
        assertEquals(1, (int) list.adapter.unreadCounts.get(riders));
        ListView rows = list.findViewById(R.id.listV);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Riders", ((TextView) row.findViewById(R.id.name)).getText().toString());
        rows.performItemClick(row, 0, 0);
        // Tapping the row opens the chat with the club in the clubInfo extra.
        assertEquals(riders, ((com.dormelin.JavaBean.Club.ClubInfo) next(ClubDialogActivity.class).getParcelableExtra("clubInfo")).getClubId());
    }

    @Test
    public void searchFindsClubsByName() throws Exception {
        ClubListActivity list = Robolectric.buildActivity(ClubListActivity.class).setup().get();
        list.findViewById(R.id.club_list_search).performClick();
        SearchClubActivity search = Robolectric.buildActivity(SearchClubActivity.class, next(SearchClubActivity.class)).setup().get();
        MainLooperWait.await(() -> search.clubs.size() == 2, 500); // no keyword: all clubs are recommended
        search.searchEdit.setText("owls");
        // Typing alone reruns the search, and "owls" leaves only Night owls of the two clubs.
        MainLooperWait.await(() -> search.clubs.size() == 1, 500);
        assertEquals("Night owls", search.clubs.get(0).getClubName());
    }

    @Test
    public void aSearchsNextPageKeepsItsKeywordAndItsLoadingRowTakesNoTap() throws Exception {
        for (int i = 1; i <= 31; i++) server.clubs.addClub("Owls " + i, bobId); // with Night owls, 32 hits: two pages
        ClubListActivity list = Robolectric.buildActivity(ClubListActivity.class).setup().get();
        list.findViewById(R.id.club_list_search).performClick();
        SearchClubActivity search = Robolectric.buildActivity(SearchClubActivity.class, next(SearchClubActivity.class)).setup().get();
        MainLooperWait.await(() -> search.clubs.size() == 30, 500); // no keyword: Riders first
        search.searchEdit.setText("owls");
        // The first keyword page is 30 rows starting with Night owls, so the 32 hits need a second
        // page.
        MainLooperWait.await(() -> search.clubs.size() == 30 && search.clubs.get(0).getClubName().equals("Night owls"), 500);
        ListView rows = search.clubList;
        synchronized (server) { // the next page answers while its loading row shows, as over a network
            // The user scrolls to the last row and lets go.
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 100000);
            // The listener is built and called directly, standing in for the gesture ending.
            new SearchClubScrollListener(search).onScrollStateChanged(rows, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // The loading row shows as the list's one footer while the server lock holds back the
            // next page.
            MainLooperWait.await(() -> rows.getFooterViewsCount() == 1, 500);
            // Position 30 is the footer after 30 club rows; the tap must open no club, which the
            // null from next checks at the end.
            rows.performItemClick(search.loadingView, 30, 0); // a tap on the loading row
        }
        MainLooperWait.await(() -> search.clubs.size() >= 32, 500);
        // Waiting for at least 32 and then expecting exactly 32 catches a page added twice; every
        // name containing "owls" shows the second page kept the keyword.
        assertEquals(32, search.clubs.size());
        for (com.dormelin.JavaBean.Club.ClubInfo club : search.clubs) assertTrue(club.getClubName(), club.getClubName().toLowerCase().contains("owls"));
        assertEquals(null, next(ClubDetailActivity.class));
    }

    @Test
    public void aClubIsJoinedMutedAndLeft() throws Exception {
        ClubDetailActivity detail = openDetail(owls);
        MainLooperWait.await(() -> detail.clubDetail != null, 500);
        detail.findViewById(R.id.submit).performClick(); // join: an application to bob
        MainLooperWait.await(() -> detail.progressLayout.getVisibility() == View.GONE, 500);
        // Right after the join click the server reports isMember 2 for Ann, before Bob approves
        // her.
        assertEquals(2, detail(annId, owls).get("isMember").getAsInt());
        AsUser.call(server, bobId, "api/club_approve_member", "{\"clubId\":\"" + owls + "\",\"userId\":\"" + annId + "\",\"approveStatus\":2}");

        ClubDetailActivity member = openDetail(owls);
        MainLooperWait.await(() -> member.clubDetail != null, 500);
        // A member's button offers to quit.
        assertEquals(member.getString(R.string.club_quit), ((TextView) member.findViewById(R.id.submit)).getText().toString());
        member.muteToggle.performClick();
        MainLooperWait.await(() -> member.progressLayout.getVisibility() == View.GONE, 500);
        // The server's isDisturb is the toggle's inverse: 0 when the toggle ends checked, 1 when
        // unchecked.
        assertEquals(member.muteToggle.isChecked() ? 0 : 1, detail(annId, owls).get("isDisturb").getAsInt());
        member.findViewById(R.id.submit).performClick();
        // Quitting goes through the confirm dialog, and the screen finishes once the server has
        // her out.
        member.confirmDialog.confirmView.performClick();
        MainLooperWait.await(member::isFinishing, 500);
        assertEquals(0, detail(annId, owls).get("isMember").getAsInt());
    }

    @Test
    public void theCreatorDismissesTheClub() throws Exception {
        ClubDetailActivity detail = openDetail(riders);
        MainLooperWait.await(() -> detail.clubDetail != null, 500);
        // The creator's button offers to dismiss the club rather than quit.
        assertEquals(detail.getString(R.string.club_liberate), ((TextView) detail.findViewById(R.id.submit)).getText().toString());
        detail.findViewById(R.id.submit).performClick();
        detail.confirmDialog.confirmView.performClick();
        MainLooperWait.await(detail::isFinishing, 500);
        // AssertionError is an Error, so the catch of Exception lets it through; the test passes
        // only if the detail call throws.
        try {
            detail(annId, riders);
            throw new AssertionError("the club is still there");
        } catch (Exception expected) {
            // dismissed
        }
    }

    @Test
    public void theMembersRowListsTheMembers() throws Exception {
        server.addClubMember(riders, bobId);
        ClubDetailActivity detail = openDetail(riders);
        MainLooperWait.await(() -> detail.clubDetail != null, 500);
        // The members row opens the member list, where Bob is expected second of the two.
        detail.findViewById(R.id.memberly).performClick();
        ClubMemberActivity members = Robolectric.buildActivity(ClubMemberActivity.class, next(ClubMemberActivity.class)).setup().get();
        MainLooperWait.await(() -> members.members.size() == 2, 500);
        assertEquals("bob@example.com", members.members.get(1).getUserName());
    }

    @Test
    public void aNewClubNeedsAFreeName() throws Exception {
        ClubListActivity list = Robolectric.buildActivity(ClubListActivity.class).setup().get();
        list.findViewById(R.id.club_list_add).performClick();
        AddClubActivity add = Robolectric.buildActivity(AddClubActivity.class, next(AddClubActivity.class)).setup().get();
        // An empty name is refused with a toast, checked without any wait.
        add.findViewById(R.id.submit).performClick();
        assertEquals(add.getString(R.string.club_name_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.clubname)).setText("Night Owls");
        add.findViewById(R.id.submit).performClick();
        MainLooperWait.await(() -> add.loadingView.getVisibility() == View.GONE, 500);
        assertFalse(add.isFinishing()); // the name is taken: the refusal shows, the screen stays
        ((TextView) add.findViewById(R.id.clubname)).setText("Early birds");
        add.findViewById(R.id.submit).performClick();
        MainLooperWait.await(add::isFinishing, 500);
        // onResume reloads Ann's list, where the new club follows Riders.
        list.onResume();
        MainLooperWait.await(() -> list.clubs.size() == 2, 500);
        assertEquals("Early birds", list.clubs.get(1).getClubName());
    }

    @Test
    public void theCreatorAgreesToAnApplication() throws Exception {
        // Bob applies to Riders, which shows Ann the applicants entry on her list.
        AsUser.call(server, bobId, "api/club_join", "{\"clubId\":\"" + riders + "\",\"joinType\":1}");
        ClubListActivity list = Robolectric.buildActivity(ClubListActivity.class).setup().get();
        MainLooperWait.await(() -> list.applyView.getVisibility() == View.VISIBLE, 500);
        list.applyView.performClick();
        ClubApplyMemberActivity apply = Robolectric.buildActivity(ClubApplyMemberActivity.class,
                next(ClubApplyMemberActivity.class)).setup().get();
        ListView rows = ((PullToRefreshListView) apply.findViewById(R.id.listV)).getRefreshableView();
        // The agree button of the first applicant row, past any pull-to-refresh headers.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.agree).performClick();
        // Runs the click's posted work before waiting for the applicant list to empty.
        shadowOf(Looper.getMainLooper()).idle();
        MainLooperWait.await(() -> apply.members.isEmpty(), 500);
        // Bob's isMember reads 1 once Ann agrees.
        assertEquals(1, detail(bobId, riders).get("isMember").getAsInt());
        assertTrue(apply.members.isEmpty());
    }
}
