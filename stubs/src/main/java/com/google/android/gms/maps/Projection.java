// Stand-in for Google Maps' Projection (com.google.android.gms.maps): screen pixels to and from points in Web Mercator
// around the camera (256-pixel tiles, 2^zoom of them around the world), and the region the view covers.
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /**
     * Package-private here, unlike the Maps SDK, where toScreenLocation and fromScreenLocation are
     * public; bearing and tilt play no part, as this CameraPosition has neither.
     */
    Point toScreenLocation(LatLng p) {
        double scale = 256 * Math.pow(2, camera.zoom);
        double x = (mercX(p.longitude) - mercX(camera.target.longitude)) * scale;
        double y = (mercY(p.latitude) - mercY(camera.target.latitude)) * scale;
        return new Point((int) Math.round(width / 2.0 + x), (int) Math.round(height / 2.0 + y));
    }

    LatLng fromScreenLocation(Point p) {
        double scale = 256 * Math.pow(2, camera.zoom);
        double x = mercX(camera.target.longitude) + (p.x - width / 2.0) / scale;
        double y = mercY(camera.target.latitude) + (p.y - height / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0))));
    }

    private static double mercX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
