/*
 * Exercises the Find events screens under Robolectric against a BackendServer started for each
 * test. setUp points ApiUrls at that server, grants the location and phone-state permissions and
 * feeds a GPS and a network fix at HERE. It then has bob check in and publish two events before
 * ann signs in as the app user. The tests open the Baidu or Google hub, an event's detail, my
 * events and the publish screen, and use await to run the main looper until a server reply
 * arrives. They then assert on the screens' fields and on the server's user data, and tearDown
 * stops the server and signs out.
 */
package com.dormelin.Find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.BackendRequest;
import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.MyCars.Map.GpsCoordinateConverter;
import com.dormelin.util.YesNoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** Find's events, from the hubs that the Me tab opens: the list, the map, an event's detail, my events, publishing. */
@RunWith(RobolectricTestRunner.class)
public class FindEventsTest {
    /** Where the user stands (GPS), near the harbour. */
    private static final LatLng HERE = new LatLng(31.22, 121.46);
    /**
     * The backend for one test, started with port 0 in setUp and stopped in tearDown.
     */
    private BackendServer server;
    private Application app;
    /**
     * User ids that the server gives out: bob publishes the two events in setUp, and ann is the
     * signed-in app user.
     */
    private String bob;
    private String ann;

    /**
     * Every wait for a server reply goes through MainLooperWait with the same second argument,
     * 500.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        MainLooperWait.await(done, 500);
    }

    /**
     * The current time shifted by fromNow milliseconds, as minute-precision text; for example,
     * -3600000 gives the time one hour ago.
     */
    private static String time(long fromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + fromNow));
    }

    /** Publishes an event at a GPS point (kept, as the place picker gives it, in the Baidu map's coordinates) for its coins. */
    private String publish(String userId, String name, double lat, double lng, int money) throws Exception {
        // The raw GPS point is converted to the map's coordinates before it is sent, so the server
        // stores it the way the place picker would give it.
        LatLng place = GpsCoordinateConverter.convert(new LatLng(lat, lng));
        // The event started an hour ago and ends five hours and one minute from now, so it is
        // running with just over five hours left.
        return BackendRequest.post(server, userId, "api/task_publish", "{\"taskName\":\"" + name + "\",\"address\":\"" + name
                + " pier\",\"latitude\":" + place.latitude + ",\"longitude\":" + place.longitude + ",\"startTime\":\""
                + time(-3600000) + "\",\"endTime\":\"" + time(5 * 3600000 + 60000) + "\",\"money\":" + money + "}");
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new BackendServer().start(0);
        // ApiUrls.init runs after serverUrl is assigned, so it sees this server's address.
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        // Both permissions are granted for every test; aUserWhoDeniesLocationStillGetsTheEvents
        // denies location again for itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Both providers get the same fix at HERE, stamped with the current time, so whichever
        // provider a screen reads gives the same position.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(HERE.latitude);
            fix.setLongitude(HERE.longitude);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        }
        bob = server.addUser("bob@example.com", "secret2");
        BackendRequest.post(server, bob, "api/user_check_in", "{}"); // 10 coins, the first event's reward
        // The harbour event lies 0.001 degrees of latitude from HERE and the hill climb much
        // farther away, which sets the nearest-first order; its 10 coins use up bob's check-in.
        publish(bob, "Harbour loop", HERE.latitude + 0.001, HERE.longitude, 10);
        publish(bob, "Hill climb", 31.60, 121.90, 0);
        // ann stays the app user for the whole test unless the test signs out.
        ann = TestUser.signIn(server, "ann@example.com");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        TestUser.signOut();
        AppConfig.isGuest = false; // the default that the next test starts from
    }

    /** The events hub as the Me tab opens it. */
    private EventsListBaiduFragmentActivity hub() throws InterruptedException {
        // setup() takes the hub through create to resume; the wait then holds until both events
        // from setUp have arrived.
        EventsListBaiduFragmentActivity hub = Robolectric.buildActivity(EventsListBaiduFragmentActivity.class,
                new Intent(app, EventsListBaiduFragmentActivity.class)).setup().get();
        await(() -> hub.tasks != null && hub.tasks.size() == 2);
        return hub;
    }

    /**
     * Opens an event's detail with its id as the "taskId" extra and waits until the task has
     * loaded.
     */
    private EventsDetailActivity detail(String taskId) throws InterruptedException {
        EventsDetailActivity detail = Robolectric.buildActivity(EventsDetailActivity.class,
                new Intent(app, EventsDetailActivity.class).putExtra("taskId", taskId)).setup().get();
        await(() -> detail.task != null);
        detail.refreshListener.getView(0, null, new FrameLayout(detail)); // the list lays out its one row
        return detail;
    }

    /**
     * True when the latest dialog is a YesNoDialog that is still showing; the tests take this as
     * the sign-in prompt.
     */
    private static boolean loginPromptShown() {
        return ShadowDialog.getLatestDialog() instanceof YesNoDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void theBaiduHubListsEventsNearestFirst() throws Exception {
        EventsListBaiduFragmentActivity hub = hub();
        assertEquals("Harbour loop", hub.tasks.get(0).getTaskName());
        assertEquals("Hill climb", hub.tasks.get(1).getTaskName());
        // The harbour event ends five hours and one minute from now, so its hours left are above
        // 4.9.
        assertTrue(hub.tasks.get(0).getLeftHourTime() > 4.9);
        // The loading layout hides once the list has arrived, and the list fragment holds the same
        // two events.
        assertEquals(View.GONE, hub.progressLayout.getVisibility());
        assertEquals(2, hub.listFragment.tasks.size());
    }

    @Test
    public void aUserWhoDeniesLocationStillGetsTheEvents() throws Exception {
        // Location is denied for this test only; the hub's permission request is then answered by
        // hand with PERMISSION_DENIED.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EventsListBaiduFragmentActivity hub = Robolectric.buildActivity(EventsListBaiduFragmentActivity.class,
                new Intent(app, EventsListBaiduFragmentActivity.class)).setup().get();
        // The system's permission dialog: the user taps Deny.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(hub).getLastRequestedPermission();
        hub.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        // Even without a position, the hub must load both events and hide its loading layout.
        await(() -> hub.tasks != null && hub.tasks.size() == 2);
        assertEquals(2, hub.listFragment.tasks.size());
        assertEquals(View.GONE, hub.progressLayout.getVisibility());
    }

    @Test
    public void theGoogleHubListsEventsOnItsFirstOpen() throws Exception {
        org.robolectric.android.controller.ActivityController<EventsListGoogleFragmentActivity> screen;
        synchronized (server) { // the list answers after the screen's first frame, as over a network
            screen = Robolectric.buildActivity(EventsListGoogleFragmentActivity.class,
                    new Intent(app, EventsListGoogleFragmentActivity.class)).setup();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        EventsListGoogleFragmentActivity hub = screen.get();
        // The wait starts after the server's lock is released, so the list must appear on this
        // first open without the screen being opened again.
        await(() -> hub.tasks != null);
        assertEquals(2, hub.tasks.size());
        assertEquals(View.GONE, hub.progressLayout.getVisibility());
    }

    @Test
    public void aMapMarkerShowsItsEventAndOpensIt() throws Exception {
        EventsListBaiduFragmentActivity hub = hub();
        MapView map = hub.mapFragment.mapView;
        // The user pans the map to the harbour event and taps its marker.
        LatLng harbour = GpsCoordinateConverter.convert(new LatLng(hub.tasks.get(0).getLatitude(), hub.tasks.get(0).getLongitude()));
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(harbour));
        map.layout(0, 0, 720, 1000);
        View surface = map.getChildAt(0);
        surface.layout(0, 0, 720, 1000);
        long now = SystemClock.uptimeMillis();
        // A down and an up at 360,500, the centre of the 720 by 1000 surface, 50 ms apart, form
        // the tap on the centred marker.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 360, 500, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 360, 500, 0));
        assertEquals("Harbour loop", hub.mapFragment.titleText.getText().toString());
        // Tapping the detail area must start EventsDetailActivity with the event's id as the
        // "taskId" extra.
        hub.mapFragment.detailLayout.performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(EventsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(hub.tasks.get(0).getTaskId(), open.getStringExtra("taskId"));
    }

    @Test
    public void aGuestIsAskedToSignInAndAUserJoinsCommentsAndFinishes() throws Exception {
        // The title asserted below shows that id "1" is the harbour loop published in setUp.
        String taskId = "1";
        TestUser.signOut();
        EventsDetailActivity guest = detail(taskId);
        // As a guest, tapping join only shows the sign-in prompt.
        guest.detailViewHolder.joinTextView.performClick();
        assertTrue(loginPromptShown());
        ShadowDialog.getLatestDialog().dismiss();

        TestUser.signIn(server, "cat@example.com");
        EventsDetailActivity detail = detail(taskId);
        assertEquals("Harbour loop", detail.detailViewHolder.titleTextView.getText().toString());
        // A signed-in user's join adds one applicant and turns the button into the finish action.
        detail.detailViewHolder.joinTextView.performClick();
        await(() -> detail.applicants.size() == 1);
        assertTrue(!loginPromptShown());
        assertEquals(detail.getString(R.string.events_finish), detail.detailViewHolder.joinTextView.getText().toString());
        // Finishing asks for the position, which is at the harbour: the event's 10 coins are the user's.
        detail.detailViewHolder.joinTextView.performClick();
        await(() -> detail.getString(R.string.events_finished).equals(detail.detailViewHolder.joinTextView.getText().toString()));
        assertEquals(detail.getString(R.string.events_finished), detail.detailViewHolder.joinTextView.getText().toString());
        // cat now holds the harbour event's 10 coins.
        assertEquals(10, server.userInfo(AppConfig.userData.getUserId()).get("money").getAsInt());

        detail.commentEditText.setText("  "); // a blank comment: the send button does nothing
        detail.commentButton.performClick();
        detail.commentEditText.setText("See you there");
        Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
        detail.commentButton.performClick();
        await(() -> detail.comments.size() == 1);
        // A newly opened detail must show the comment and the applicant from the server, not from
        // the earlier screen's lists.
        EventsDetailActivity again = detail(taskId);
        assertEquals(1, again.comments.size());
        assertEquals("See you there", again.comments.get(0).getCommentContent());
        assertEquals(1, again.applicants.size());

        // A second user finishes it too: the event's coins were paid out once, to the first.
        String dan = TestUser.signIn(server, "dan@example.com");
        // dan joins as the second applicant and finishes, but his balance stays 0 because the
        // reward was paid out once, to cat.
        EventsDetailActivity second = detail(taskId);
        second.detailViewHolder.joinTextView.performClick();
        await(() -> second.applicants.size() == 2);
        second.detailViewHolder.joinTextView.performClick();
        await(() -> detail.getString(R.string.events_finished).equals(second.detailViewHolder.joinTextView.getText().toString()));
        assertEquals(detail.getString(R.string.events_finished), second.detailViewHolder.joinTextView.getText().toString());
        assertEquals(0, server.userInfo(dan).get("money").getAsInt());
    }

    @Test
    public void aSignedInUserSharesAnEventAndAGuestIsAskedToSignIn() throws Exception {
        EventsDetailActivity detail = detail("1");
        // The title is cleared before each tap, so a non-empty title shows that the share ran.
        ShareHelper.shareTitle = "";
        detail.findViewById(R.id.shareImageButton).performClick();
        assertEquals(detail.getString(R.string.scvfriends_main_events), ShareHelper.shareTitle);
        assertTrue(!loginPromptShown());

        TestUser.signOut();
        ShareHelper.shareTitle = "";
        EventsDetailActivity guest = detail("1");
        guest.findViewById(R.id.shareImageButton).performClick();
        // As a guest, the tap only shows the sign-in prompt and the share never runs, so the title
        // stays empty.
        assertTrue(loginPromptShown());
        assertEquals("", ShareHelper.shareTitle);
    }

    @Test
    public void myEventsListsWhatIJoinedAndWhatIPublished() throws Exception {
        // The test expects ann's detail request for task 2 to make the hill climb an event she
        // joined.
        BackendRequest.post(server, ann, "api/task_detail", "{\"taskId\":\"2\"}");
        // ann also publishes one event of her own at HERE for the published list.
        publish(ann, "Night ride", HERE.latitude, HERE.longitude, 0);
        EventsListBaiduFragmentActivity hub = hub();
        hub.findViewById(R.id.addBtn).performClick();
        // The intent that addBtn started builds the my-events screen.
        ActivityController<MyEventsListFragmentActivity> screen = Robolectric.buildActivity(
                MyEventsListFragmentActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        // Page 0 lists joined events and page 1 lists published ones.
        MyEventsListFragment joined = (MyEventsListFragment) screen.get().fragments.get(0);
        MyEventsListFragment published = (MyEventsListFragment) screen.get().fragments.get(1);
        await(() -> joined.taskList.size() == 1 && published.taskList.size() == 1);
        assertEquals("Hill climb", joined.taskList.get(0).getTaskName());
        assertEquals("Night ride", published.taskList.get(0).getTaskName());

        // Turned: the framework re-creates both lists, each with its own type.
        FragmentManager pages = screen.recreate().get().getSupportFragmentManager();
        // After recreate, the pages are found by the tags the pager gives them, built from the
        // pager's id and the page position.
        MyEventsListFragment joinedAgain = (MyEventsListFragment) pages.findFragmentByTag("android:switcher:" + R.id.eventsViewpager + ":0");
        MyEventsListFragment publishedAgain = (MyEventsListFragment) pages.findFragmentByTag("android:switcher:" + R.id.eventsViewpager + ":1");
        await(() -> joinedAgain.taskList.size() == 1 && publishedAgain.taskList.size() == 1);
        assertEquals("Hill climb", joinedAgain.taskList.get(0).getTaskName());
        assertEquals("Night ride", publishedAgain.taskList.get(0).getTaskName());

        // Once ann has signed out, addBtn only shows the sign-in prompt.
        TestUser.signOut();
        hub.findViewById(R.id.addBtn).performClick();
        assertTrue(loginPromptShown());
    }

    @Test
    public void anEventNeedsItsNameAndIsPublished() throws Exception {
        EventsListBaiduFragmentActivity hub = hub();
        hub.findViewById(R.id.publishImageButton).performClick();
        PublishEventsActivity publish = Robolectric.buildActivity(PublishEventsActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        // Publishing with nothing filled in shows the incomplete toast and sends nothing.
        publish.findViewById(R.id.publishButton).performClick();
        assertEquals(publish.getString(R.string.events_publish_incomplete), ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.taskNameEditText)).setText("Night ride");
        ((EditText) publish.findViewById(R.id.moneyEditText)).setText("5");
        // The place picker is answered with the address, name and coordinates that it returns.
        publish.findViewById(R.id.placeTextView).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        Bundle place = new Bundle();
        place.putString("address", "Bund 1");
        place.putString("name", "The Bund");
        place.putDouble("latitude", 31.24);
        place.putDouble("longitude", 121.49);
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtras(place));
        // The start: the 1st of this month at 00:00; the end: as the picker offers it (today, two hours on).
        publish.startTimeText.performClick();
        View wheels = shadowOf(app).getLatestPopupWindow().getContentView();
        for (int wheel : new int[] {R.id.day, R.id.hour, R.id.minute}) ((kankan.wheel.widget.WheelView) wheels.findViewById(wheel)).setCurrentItem(0);
        wheels.findViewById(R.id.sure).performClick();
        publish.endTimeText.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sure).performClick();
        // The end time is filled through the popup, so the test waits for it before publishing.
        await(() -> publish.endTimeText.getText().length() > 0);
        publish.findViewById(R.id.publishButton).performClick(); // a reward of 5 coins with none
        // ann has no coins yet, so after its loading layout hides the screen is expected to stay
        // open.
        await(() -> publish.progressLayout.getVisibility() == View.GONE);
        assertFalse(publish.isFinishing());
        BackendRequest.post(server, ann, "api/user_check_in", "{}"); // 10 coins
        publish.findViewById(R.id.publishButton).performClick();
        // After the check-in the same tap publishes, and the screen finishes.
        await(publish::isFinishing);
        // ann's published list must hold the new event with its 5-coin reward, and her balance
        // drops from 10 to 5.
        String list = BackendRequest.post(server, ann, "api/taskList", "{\"finishStatus\":-1,\"myPublishTask\":1}");
        assertTrue(list, list.contains("\"taskName\":\"Night ride\"") && list.contains("\"money\":5"));
        assertEquals(5, server.userInfo(ann).get("money").getAsInt());
    }
}
