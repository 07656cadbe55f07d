/*
 * Draws SoloWheelRouteItem markers on a GoogleMap for a ClusterManager from the maps utility
 * library. Any group of two or more items is drawn as a cluster in the library's default style,
 * since the cluster hook only delegates to the base class. Each lone item is drawn with the bitmap
 * passed to the constructor and the item's own title.
 */
package com.dormelin.module.SOLOWHEEL.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.dormelin.JavaBean.solowheel.SoloWheelRouteItem;

public final class SoloWheelClusterRenderer extends DefaultClusterRenderer<SoloWheelRouteItem> {

    private IconGenerator iconGenerator;

    /**
     * One bitmap shared by every single-item marker.
     */
    private Bitmap clusterIcon;


    @Override
    protected final void onBeforeClusterItemRendered(SoloWheelRouteItem mClusterItem, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(mClusterItem, markerOptions);
        // Every single-item marker gets the same icon, and only the title differs from item to
        // item.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(this.clusterIcon)).title(mClusterItem.getTitle());
    }

    @Override
    protected final void onBeforeClusterRendered(Cluster<SoloWheelRouteItem> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
    }

    @Override
    protected final boolean shouldRenderAsCluster(Cluster<SoloWheelRouteItem> cluster) {
        // A group of one item is drawn as a plain marker; a group of two or more is drawn as a
        // cluster.
        return cluster.getSize() > 1;
    }

    private final ImageView clusterIconView;

    public SoloWheelClusterRenderer(Context context, GoogleMap googleMap, ClusterManager<SoloWheelRouteItem> clusterManager, Bitmap clusterIcon) {
        super(context, googleMap, clusterManager);
        clusterIconView = new ImageView(context);
        iconGenerator = new IconGenerator(context);
        new IconGenerator(context);
        this.clusterIcon = clusterIcon;
        this.iconGenerator.setContentView(clusterIconView);
    }
}
