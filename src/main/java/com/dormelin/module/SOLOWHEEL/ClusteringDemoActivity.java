/*
 * Shows a Google map over fixed coordinates at zoom 10 and passes camera-idle events to a
 * ClusterManager, which reclusters route markers when the camera settles. Route items come from a
 * token-authenticated post to the route list URL, and RouteListCallback gets the manager, the
 * shared item list and this activity so it can fill the map when the reply arrives. A failure to
 * start the request is only printed.
 */
package com.dormelin.module.SOLOWHEEL;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;
import com.dormelin.JavaBean.solowheel.SoloWheelRouteItem;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

public class ClusteringDemoActivity extends BaseGoogleMapActivity {
    ClusterManager<SoloWheelRouteItem> clusterManager;
    ArrayList<SoloWheelRouteItem> routeItems = new ArrayList<>();

    @Override
    protected final void initMap() {
        LatLng london = new LatLng(51.503186, -0.126446);
        getGoogleMap().moveCamera(CameraUpdateFactory.newLatLngZoom(london, 10));
        clusterManager = new ClusterManager<>(this, getGoogleMap());
        getGoogleMap().setOnCameraIdleListener(clusterManager);
        try {
            HttpUtils.postWithToken(ApiUrls.URL_SOLOWHEEL_ROUTES, new RequestParams(), new RouteListCallback(clusterManager, routeItems, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
