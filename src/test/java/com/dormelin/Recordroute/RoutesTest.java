/*
 * Drives the route screens against a BackendServer started for each test. Setup uploads and
 * finishes one route as one user, then signs in a second user who owns a club. openDetail opens
 * the recommended-routes list, waits for its first data row past the headers, checks the name,
 * taps it and builds the detail screen from the intent RecordRideTest.next returns. The tests
 * check the detail's name, author and like toggle, a failed detail fetch, and scheduling a club
 * ride through the calendar screen, confirming results with backend calls made as the second user.
 */
package com.dormelin.Recordroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.MainLooperWait;
import com.dormelin.Recordroute.CalendarSelector.CalendarActivity;
import com.dormelin.TestUser;
import com.dormelin.backend.AsUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Bob's finished route is recommended to Ann, who opens it, likes it and schedules a ride on it with her club. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    /**
     * Started fresh in each setup and stopped in teardown, so no test sees another's routes, likes
     * or club messages.
     */
    private BackendServer server;
    private String annId;
    private String clubId;

    @Before
    public void bobFinishesARoute() throws Exception {
        server = new BackendServer().start(0, 0);
        // serverUrl is set before ApiUrls.init so the app's endpoints are built from this server's
        // address.
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        String bobId = server.addUser("bob@example.com", "x");
        AsUser.call(server, bobId, "api/route_upload", "{\"routeGps\":" + new com.google.gson.Gson().toJson(RouteUploadTest.GPS)
                + ",\"averageSpeed\":\"18\",\"rideTime\":222,\"routeLength\":1112}");
        // The finish call names routeId "1", relying on the upload above being the first route on
        // a fresh server; "River loop" is the name every test later looks for.
        AsUser.call(server, bobId, "api/route_finish", "{\"routeId\":\"1\",\"routeName\":\"River loop\",\"beautyCoefficient\":4}");
        // Ann signs in after Bob's calls, so the app's session is hers; the club is added with her
        // id as the second argument.
        annId = TestUser.signIn(server, "ann@example.com");
        clubId = server.clubs.addClub("Riders", annId);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestUser.signOut();
    }

    private RoutesDetailActivity openDetail() throws Exception {
        // setup() takes the activity through create, start and resume, which is what starts the
        // list load.
        RouteRecommendActivity recommended = Robolectric.buildActivity(RouteRecommendActivity.class).setup().get();
        // The pull-to-refresh wrapper holds the real ListView, whose header rows come before the
        // data rows.
        ListView rows = ((PullToRefreshListView) recommended.findViewById(R.id.listV)).getRefreshableView();
        // With one header row, a count of 2 means the route row has arrived.
        MainLooperWait.await(() -> rows.getCount() > rows.getHeaderViewsCount(), 500);
        // Position getHeaderViewsCount() is the first data row; the adapter builds a fresh view
        // for it rather than reading a laid-out child.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("River loop", ((TextView) row.findViewById(R.id.routename)).getText().toString());
        row.findViewById(R.id.item).performClick();
        // Robolectric records started activities without launching them, so the detail screen is
        // built here from the recorded intent.
        return Robolectric.buildActivity(RoutesDetailActivity.class, RecordRideTest.next(RoutesDetailActivity.class)).setup().get();
    }

    @Test
    public void recommendedRoutesListFinishedRoutes() throws Exception {
        RoutesDetailActivity detail = openDetail();
        assertEquals("River loop", detail.routeNameText.getText().toString());
    }

    @Test
    public void aRouteWhoseDetailsCannotBeFetchedSaysSoAndLeavesTheScreenUsable() throws Exception {
        RouteRecommendActivity recommended = Robolectric.buildActivity(RouteRecommendActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) recommended.findViewById(R.id.listV)).getRefreshableView();
        MainLooperWait.await(() -> rows.getCount() > rows.getHeaderViewsCount(), 500);
        // Same tap as openDetail, done by hand so the server can be stopped between the tap and
        // building the detail screen.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.item).performClick();
        server.stop(); // the network gone before the details come
        RoutesDetailActivity detail = Robolectric.buildActivity(RoutesDetailActivity.class, RecordRideTest.next(RoutesDetailActivity.class)).setup().get();
        // GONE on the progress layout marks the end of the failed request, after which the toast
        // shows src_requestfail.
        MainLooperWait.await(() -> detail.progressLayout.getVisibility() == View.GONE, 500);
        assertEquals(View.GONE, detail.progressLayout.getVisibility());
        assertEquals(detail.getString(R.string.src_requestfail), ShadowToast.getTextOfLatestToast());
        // The name still reads "River loop" after the fetch failed.
        assertEquals("River loop", detail.routeNameText.getText().toString());
    }

    @Test
    public void theRouteDetailShowsItsAuthorAndTakesALike() throws Exception {
        RoutesDetailActivity detail = openDetail();
        // The author line fills in only after the detail fetch, so the test waits for non-empty
        // text before comparing.
        MainLooperWait.await(() -> detail.userNameText.getText().length() > 0, 500);
        assertEquals("by bob@example.com", detail.userNameText.getText().toString());
        detail.likeButton.performClick();
        // Each click toggles the like; getIsLike reaching 1 shows the reply was applied, and
        // likeCount 1 from route_info shows the server stored it.
        MainLooperWait.await(() -> detail.routesInfo.getIsLike() == 1, 500);
        assertEquals(1, AsUser.call(server, annId, "api/route_info", "{\"routeId\":\"1\"}").getAsJsonObject().get("likeCount").getAsInt());
        detail.likeButton.performClick();
        MainLooperWait.await(() -> detail.routesInfo.getIsLike() == 0, 500);
        assertEquals(0, detail.routesInfo.getIsLike());
    }

    @Test
    public void aClubRideIsScheduledOnTheRoute() throws Exception {
        RoutesDetailActivity detail = openDetail();
        // The club list loads with the route info; the test waits for it before opening the
        // calendar.
        MainLooperWait.await(() -> detail.routesInfo.getClubList() != null, 500);
        detail.findViewById(R.id.date).performClick();
        Intent pick = RecordRideTest.next(CalendarActivity.class);
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, pick).setup().get();
        calendar.findViewById(R.id.route_calendar_confirm).performClick(); // no club picked: nothing is sent
        // Still open after the first confirm, so confirming without a club does nothing.
        assertFalse(calendar.isFinishing());

        ListView clubs = calendar.findViewById(R.id.route_calendar_clubs);
        // Position 0 is the one club added in setup.
        clubs.performItemClick(null, 0, 0);
        calendar.findViewById(R.id.route_calendar_confirm).performClick();
        // A confirm with a club finishes the calendar and then the detail screen, so the test
        // waits on the detail.
        MainLooperWait.await(detail::isFinishing, 500);
        assertTrue(calendar.isFinishing());
        assertTrue(AsUser.call(server, annId, "api/club_message_list", "{\"clubId\":\"" + clubId + "\"}").toString()
                .contains("River loop"));
    }
}
