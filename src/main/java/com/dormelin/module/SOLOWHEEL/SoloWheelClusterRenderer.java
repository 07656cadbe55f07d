package com.dormelin.module.SOLOWHEEL;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.dormelin.JavaBean.solowheel.SoloWheelRouteItem;
import com.dormelin.ble.R;

/**
 * Draws each SoloWheelRouteItem as the near_people icon titled with the item's title, and groups
 * two or more items into a cluster.
 */
final class SoloWheelClusterRenderer
        extends DefaultClusterRenderer {
    private final IconGenerator markerIconGenerator;
    private final IconGenerator infoWindowGenerator;
    private final ImageView iconView;
    private final int iconSize;
    private CustomMarkerClusteringDemoActivity activity;

    /**
     * Before ClusterItem rendered
     *
     * @param item          The ClusterItem.
     * @param markerOptions MarkerOptions of this cluster marker
     */
    @Override
    protected final void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
        // Items must be SoloWheelRouteItem; any other ClusterItem type fails here with
        // ClassCastException.
        SoloWheelRouteItem routeItem = (SoloWheelRouteItem) item;
        // One ImageView is shared by all items: its image is set, then makeIcon renders the view's
        // current state into a new bitmap.
        iconView.setImageResource(R.drawable.near_people);
        Bitmap icon = markerIconGenerator.makeIcon();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).title(routeItem.getTitle());
    }

    /**
     * activity.clusterManager is read by the super call, so it must be set before this renderer is
     * built.
     */
    SoloWheelClusterRenderer(CustomMarkerClusteringDemoActivity activity) {
        super(activity.getApplicationContext(), activity.getGoogleMap(), activity.clusterManager);
        this.markerIconGenerator = new IconGenerator(activity.getApplicationContext());
        this.infoWindowGenerator = new IconGenerator(activity.getApplicationContext());

        this.activity = activity;
        View itemView = activity.getLayoutInflater().inflate(R.layout.item, null);
        this.infoWindowGenerator.setContentView(itemView);
        itemView.findViewById(R.id.image);

        iconView = new ImageView(activity.getApplicationContext());
        // Size comes from the indicator radius dimension; no padding is applied, so the image
        // fills the view.
        iconSize = (int) activity.getResources().getDimension(R.dimen.default_circle_indicator_radius);
        iconView.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
        int padding = 0;
        iconView.setPadding(padding, padding, padding, padding);
        this.markerIconGenerator.setContentView(iconView);
    }

    /**
     * Before Cluster rendered.
     *
     * @param cluster       The cluster to be rendered.
     * @param markerOptions MarkerOptions of this cluster marker
     */
    @Override
    protected final void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
    }

    /**
     * Determine if the cluster should be rendered as individual markers or a cluster.
     *
     * @param cluster cluster to examine for rendering
     * @return true if the cluster holds more than one item and should be rendered as a cluster
     */
    @Override
    protected final boolean shouldRenderAsCluster(Cluster cluster) {
        // A cluster of exactly two items is already drawn as a cluster; only single items appear
        // as plain markers.
        return cluster.getSize() > 1;
    }
}
