// Stand-in for the Baidu Map SDK's Projection (com.baidu.mapapi.map): screen pixels to and from points, in Web Mercator
// around the map's centre (256-pixel tiles, 2^zoom of them around the world).
package com.baidu.mapapi.map;

import android.graphics.Point;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Projects the given degrees with plain Web Mercator, while the SDK works in its own BD-09
 * coordinates; fromScreenLocation is package-private here but public in the SDK.
 */
public final class Projection {
    private final MapStatus status;
    private final int width, height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        double scale = 256 * Math.pow(2, status.zoom);
        double x = (mercX(point.longitude) - mercX(status.target.longitude)) * scale;
        double y = (mercY(point.latitude) - mercY(status.target.latitude)) * scale;
        return new Point((int) Math.round(width / 2.0 + x), (int) Math.round(height / 2.0 + y));
    }

    LatLng fromScreenLocation(Point p) {
        double scale = 256 * Math.pow(2, status.zoom);
        double x = mercX(status.target.longitude) + (p.x - width / 2.0) / scale;
        double y = mercY(status.target.latitude) + (p.y - height / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    static float zoomToFit(LatLngBounds b, int width, int height) {
        double dx = Math.abs(mercX(b.northeast.longitude) - mercX(b.southwest.longitude));
        double dy = Math.abs(mercY(b.southwest.latitude) - mercY(b.northeast.latitude));
        double zx = dx == 0 ? 21 : Math.log(Math.max(width, 1) / (256 * dx)) / Math.log(2);
        double zy = dy == 0 ? 21 : Math.log(Math.max(height, 1) / (256 * dy)) / Math.log(2);
        return (float) Math.min(zx, zy);
    }

    private static double mercX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
