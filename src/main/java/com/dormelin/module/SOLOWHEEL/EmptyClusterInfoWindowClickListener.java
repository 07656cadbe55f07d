package com.dormelin.module.SOLOWHEEL;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.dormelin.JavaBean.solowheel.SoloWheelRouteItem;

/**
 * Registered so that clicking a cluster's info window does nothing.
 */
final class EmptyClusterInfoWindowClickListener
        implements ClusterManager.OnClusterInfoWindowClickListener<SoloWheelRouteItem> {

    /**
     * Called when the info window of a cluster is clicked.
     *
     * @param cluster The cluster being displayed in the info window
     */
    @Override
    public final void onClusterInfoWindowClick(Cluster<SoloWheelRouteItem> cluster) {

    }
}
