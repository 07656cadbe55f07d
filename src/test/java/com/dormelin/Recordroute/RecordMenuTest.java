/*
 * Checks that the ride screen's add-route button shows the routes popup, that tapping the popup
 * list's second row starts RouteRecommendActivity, and that this screen, built from the started
 * intent, puts a RoutesFragment in its content container. A record service is bound to the
 * application before the ride screen is built, so the screen's bind is answered.
 */
package com.dormelin.Recordroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ride screen's add-route button opens the routes menu; its second entry opens recommended routes. */
@RunWith(RobolectricTestRunner.class)
public class RecordMenuTest {

    @Test
    public void routesMenuOpensRecommendedRoutes() {
        // A user name is set because the ride screen reads it at start.
        AppConfig.userName = "ann@example.com";
        // The ride screen binds the record service, as the app's own service answers the bind.
        RecordRideTest.recorder(RuntimeEnvironment.getApplication());
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        activity.findViewById(R.id.addroute).performClick();
        assertTrue(activity.menuPopup.isShowing());
        // Position 1 is the list's second row; the null view and id 1 are all performItemClick
        // needs to reach the item listener.
        activity.popupList.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Other activities started on the way are skipped until the recommended-routes intent is
        // found; if none is found, next ends null and the assertion below fails.
        while (next != null && !RouteRecommendActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(RouteRecommendActivity.class.getName(), next.getComponent().getClassName());

        // The screen is built from the very intent that the menu started, so any extras it carried
        // are used.
        RouteRecommendActivity routes = Robolectric.buildActivity(RouteRecommendActivity.class, next).setup().get();
        assertTrue(routes.getSupportFragmentManager().findFragmentById(R.id.route_recommend_content) instanceof RoutesFragment);
    }
}
