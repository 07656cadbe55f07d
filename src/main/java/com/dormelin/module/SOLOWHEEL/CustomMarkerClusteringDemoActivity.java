/*
 * Fills a Google map with seven sample route items at pseudo-random points near the starting view
 * and draws them through SoloWheelClusterRenderer. The camera starts over fixed coordinates at
 * zoom 9.5. The ClusterManager receives the map's camera-idle, marker-click and info-window-click
 * events, so it handles both clustering and taps. A Random with a fixed seed gives the same
 * positions on every launch. The four cluster listener methods return false or do nothing.
 */
package com.dormelin.module.SOLOWHEEL;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.dormelin.JavaBean.solowheel.SoloWheelRouteItem;

import java.util.Random;

public class CustomMarkerClusteringDemoActivity extends BaseGoogleMapActivity
        implements ClusterManager.OnClusterClickListener<SoloWheelRouteItem>,
        ClusterManager.OnClusterInfoWindowClickListener<SoloWheelRouteItem>, ClusterManager.OnClusterItemClickListener,
        ClusterManager.OnClusterItemInfoWindowClickListener
{
    ClusterManager<SoloWheelRouteItem> clusterManager;

    @Override
    protected final void initMap() {
        LatLng london = new LatLng(51.503186, -0.126446);
        getGoogleMap().moveCamera(CameraUpdateFactory.newLatLngZoom(london, 9.5f));
        clusterManager = new ClusterManager<>(this, getGoogleMap());
        clusterManager.setRenderer(new SoloWheelClusterRenderer(this));
        getGoogleMap().setOnCameraIdleListener(clusterManager);
        getGoogleMap().setOnMarkerClickListener(clusterManager);
        getGoogleMap().setOnInfoWindowClickListener(clusterManager);
        getGoogleMap().setOnMyLocationChangeListener(new NoOpMyLocationListener());

        clusterManager.addItem(new SoloWheelRouteItem(loadMapFragment(), "Walter"));
        clusterManager.addItem(new SoloWheelRouteItem(loadMapFragment(), "Walter"));
        clusterManager.addItem(new SoloWheelRouteItem(loadMapFragment(), "Walter"));
        clusterManager.addItem(new SoloWheelRouteItem(loadMapFragment(), "Walter"));
        clusterManager.addItem(new SoloWheelRouteItem(loadMapFragment(), "Walter"));
        clusterManager.addItem(new SoloWheelRouteItem(loadMapFragment(), "Walter"));
        clusterManager.addItem(new SoloWheelRouteItem(loadMapFragment(), "Walter"));
        // Items are added first and clustered once, since ClusterManager groups and draws them
        // only when cluster() runs.
        clusterManager.cluster();
    }

    private LatLng loadMapFragment() {
        // Latitude falls between 51.6723432 and 51.38494009999999, and longitude between 0.148271
        // and -0.3514683. For example, a draw of 0.5 gives about 51.52864 and then, from the next
        // draw if it is also 0.5, about -0.10160.
        return new LatLng(randomBetween(51.6723432, 51.38494009999999), randomBetween(0.148271, -0.3514683));
    }
    /**
     * Field initialisers run when the activity is constructed, before initMap, so the seeded
     * generator is ready for the first item.
     */
    private Random random = new Random(1984);

    private double randomBetween(double minimum, double maximum) {
        // nextDouble lies in [0, 1), so the result runs from minimum up to but not including
        // maximum, whichever of the two is larger. This is why a minimum above the maximum still
        // works.
        return minimum + (random.nextDouble() * (maximum - minimum));
    }

    @Override
    public boolean onClusterItemClick(ClusterItem item) {
        return false;
    }

    @Override
    public boolean onClusterClick(Cluster<SoloWheelRouteItem> cluster) {
        return false;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<SoloWheelRouteItem> cluster) {

    }

    @Override
    public void onClusterItemInfoWindowClick(ClusterItem item) {

    }
}
