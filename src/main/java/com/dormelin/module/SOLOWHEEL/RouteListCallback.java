/*
 * Parses the route list response with the application's Gson, turns each route's text coordinates
 * and id into a cluster item, appends them to the caller's routeItems list and hands that list to
 * the cluster manager.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;
import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.JavaBean.solowheel.RouteListBean;
import com.dormelin.JavaBean.solowheel.SoloWheelRouteItem;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.NetworkCallback;

import java.util.ArrayList;

/** Puts the routes (ApiUrls.URL_SOLOWHEEL_ROUTES) on a map's cluster manager: the events map's or the demo's. */
final class RouteListCallback extends NetworkCallback {

    private ClusterManager<SoloWheelRouteItem> clusterManager;
    /**
     * Appended to, not replaced; items already in it are passed to the manager again.
     */
    private ArrayList<SoloWheelRouteItem> routeItems;

    RouteListCallback(ClusterManager<SoloWheelRouteItem> clusterManager, ArrayList<SoloWheelRouteItem> routeItems, Context context) {
        super(context);
        this.clusterManager = clusterManager;
        this.routeItems = routeItems;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result, NodeMessage message) {
        RouteListBean routes = MyApplication.getInstance().gson.fromJson(result, RouteListBean.class);
        for (int i = 0; i < routes.getData().size(); i++) {
            RouteListBean.DataBean data = routes.getData().get(i);
            // Coordinates arrive as strings; a non-numeric value throws NumberFormatException and
            // ends the loop.
            LatLng latLng = new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
            // The id becomes text by concatenation with an empty string.
            routeItems.add(new SoloWheelRouteItem(latLng, data.getRouteId() + ""));
        }
        clusterManager.addItems(routeItems);
        // Clusters once, after every item has been added.
        clusterManager.cluster();
    }

    @Override
    public void onFinish() {

    }
}
