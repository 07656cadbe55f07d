package com.dormelin.module.SOLOWHEEL;

import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

/**
 * Registered so that clicking an item's info window does nothing.
 */
final class EmptyClusterItemInfoWindowClickListener
        implements ClusterManager.OnClusterItemInfoWindowClickListener {


    /**
     * A marker on the info window is clicked.
     *
     * @param item The ClusterItem being displayed in the info window
     */
    @Override
    public final void onClusterItemInfoWindowClick(ClusterItem item) {

    }
}
