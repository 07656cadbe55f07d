package com.dormelin.module.SOLOWHEEL;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.JavaBean.solowheel.RouteListBean;
import com.dormelin.JavaBean.solowheel.SoloWheelRouteItem;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.NetworkCallback;

final class RouteListCallback extends NetworkCallback {

    private ClusteringDemoActivity activity;

    RouteListCallback(ClusteringDemoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    /**
     * Coordinates arrive as strings and must parse as doubles. Each route is appended to
     * routeItems as a cluster item keyed by its route id.
     */
    @Override
    public void onSuccess(String result, NodeMessage message) {
        RouteListBean routes = MyApplication.getInstance().gson.fromJson(result, RouteListBean.class);
        for (int i = 0; i < routes.getData().size(); i++) {
            RouteListBean.DataBean data = routes.getData().get(i);
            LatLng latLng = new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
            activity.routeItems.add(new SoloWheelRouteItem(latLng, data.getRouteId() + ""));
        }
        // Adds the whole routeItems list, including any entries kept from earlier responses.
        activity.clusterManager.addItems(activity.routeItems);
    }

    @Override
    public void onFinish() {

    }
}
