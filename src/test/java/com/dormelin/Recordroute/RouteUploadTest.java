/*
 * Covers a saved ride from the local route database to the server. One test uploads the ride from
 * the Baidu-map result screen and then finishes it on RouteFinishDetailActivity: an empty name is
 * refused, a camera photo becomes the cover, and the name, description and rating are sent. The
 * other test switches AppConfig.useBaiduMap off, so the saved-routes list starts the Google-map
 * result screen, which shows the ride and uploads it. Both tests start their own BackendServer,
 * point ApiUrls at it, and stop it and sign out in finally.
 */
package com.dormelin.Recordroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A saved ride is uploaded from its result screen and finished (name, ratings, cover) on the route's finish screen. */
@RunWith(RobolectricTestRunner.class)
public class RouteUploadTest {
    /**
     * Two points 0.01° of latitude apart, about 1.11 km, which matches the route length saved
     * below.
     */
    static final String GPS = "[{\"latitude\":31.23,\"longitude\":121.47},{\"latitude\":31.24,\"longitude\":121.47}]";

    /** A ride saved as the Record tab saves it, for the signed-in user. */
    static long saveRide(Application app) {
        RouteInfo route = new RouteInfo();
        route.setRouteGps(GPS);
        route.setAverageSpeed("18");
        // A length of 1112 m over a ride time of 222 is consistent with the average of 18: 1.112
        // km over 222 s × 3600 ≈ 18.03 km/h. The Google result below shows 1112 as "1.11".
        route.setRouteLength(1112);
        route.setRideTime(222);
        // The row goes into the list named "route" plus the signed-in user's id, the same list the
        // screens read, and insert's id is returned for the intents.
        return new RouteDatabase(app, "route" + AppConfig.userData.getUserId()).insert(route);
    }

    @Test
    public void aSavedRideIsUploadedAndFinished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = new BackendServer().start(0, 0);
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            TestUser.signIn(server, "ann@example.com");
            long id = saveRide(app);
            // The result screen takes the row id under the key "id", whereas the list screen below
            // takes it under "Id".
            RecordResultActivity result = Robolectric.buildActivity(RecordResultActivity.class,
                    new Intent().putExtra("id", id)).setup().get();
            result.findViewById(R.id.start).performClick();
            // A one-element array lets the lambda store the intent it finds, so the intent can be
            // used after the wait.
            Intent[] next = new Intent[1];
            MainLooperWait.await(() -> (next[0] = RecordRideTest.next(RouteFinishDetailActivity.class)) != null, 500);
            // The row is reloaded, because the upload writes the server's answer (the country
            // value and a route id) back into the local database.
            RouteInfo uploaded = new RouteDatabase(app, "route" + AppConfig.userData.getUserId()).load(id);
            assertEquals("86", uploaded.getCountry());
            String routeId = uploaded.getRouteId();
            assertTrue(server.routes.route(routeId).get("routeGps").getAsString().contains("31.24"));

            // Finishing: an empty name is refused, a named route is sent whole.
            RouteFinishDetailActivity finish = Robolectric.buildActivity(RouteFinishDetailActivity.class, next[0]).setup().get();
            MainLooperWait.await(() -> finish.loadingView.getVisibility() == View.GONE, 500);
            // Submitting with the name field still empty must only show the toast; nothing is
            // sent.
            finish.findViewById(R.id.btn_route_submit).performClick();
            assertEquals(app.getString(R.string.record_detail_name_empty), ShadowToast.getTextOfLatestToast());

            // A small 40×30 JPEG written to the cache directory stands where the camera's file
            // would be.
            File photo = new File(app.getCacheDir(), "cover.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            finish.cameraPhotoPath = photo.getPath();
            // onResume picks up cameraPhotoPath, as on returning from the camera, and uploads the
            // photo; the server then holds a cover URL under its own base URL.
            finish.onResume(); // back from the camera
            MainLooperWait.await(() -> finish.loadingView.getVisibility() == View.GONE, 500);
            assertTrue(server.routes.route(routeId).get("cover").getAsString().startsWith(server.baseUrl()));

            finish.routeNameText.setText("Morning loop");
            finish.descriptionText.setText("Along the river");
            finish.beautyRatingBar.setRating(4);
            finish.findViewById(R.id.btn_route_submit).performClick();
            // The screen finishes once the submit succeeds, so waiting on isFinishing means the
            // server already holds the fields checked next.
            MainLooperWait.await(finish::isFinishing, 500);
            JsonObject kept = server.routes.route(routeId);
            assertEquals("Morning loop", kept.get("routeName").getAsString());
            assertEquals(4, kept.get("beautyCoefficient").getAsInt());
            // Only the presence of a "finished" field is checked, not its value.
            assertNotNull(kept.get("finished"));
        } finally {
            server.stop();
            TestUser.signOut();
        }
    }

    /** Outside mainland China the list opens the Google-map result: once Play services connect it shows and uploads the ride. */
    @Test
    public void theGoogleMapResultShowsAndUploadsARide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        BackendServer server = new BackendServer().start(0, 0);
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            TestUser.signIn(server, "ann@example.com");
            // With the Baidu map off, the list opens RecordResultGoogleMapActivity instead of
            // RecordResultActivity.
            AppConfig.useBaiduMap = false;
            long id = saveRide(app);
            // The list opens on the row given as "Id" and starts its result screen, whose intent
            // is taken from the started activities.
            Robolectric.buildActivity(RecordListActivity.class, new Intent().putExtra("Id", id)).setup();
            RecordResultGoogleMapActivity result = Robolectric.buildActivity(RecordResultGoogleMapActivity.class,
                    RecordRideTest.next(RecordResultGoogleMapActivity.class)).setup().get();
            // The screen does its work once Play services connect, so the callback is called
            // directly and the main looper is idled to run what it queued.
            result.onConnected(null); // as Play services would
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.inmotion_route) + "-" + id,
                    ((android.widget.TextView) result.findViewById(R.id.titleTx)).getText().toString());
            // 1112 m is shown in kilometres to two decimals, so it reads "1.11".
            assertEquals("1.11", ((android.widget.TextView) result.findViewById(R.id.distance)).getText().toString());

            result.findViewById(R.id.start).performClick();
            MainLooperWait.await(() -> RecordRideTest.next(RouteFinishDetailActivity.class) != null, 500);
            // The route is looked up by id "1", the id this fresh server is expected to give the
            // first route it stores.
            assertNotNull(server.routes.route("1"));
        } finally {
            // useBaiduMap is a static field, so it is set back to true even on failure, or later
            // tests would open the Google screens.
            AppConfig.useBaiduMap = true;
            server.stop();
            TestUser.signOut();
        }
    }
}
