// Stand-in for Google Maps' CameraPosition (com.google.android.gms.maps.model): where the map looks, a plain value.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        // Clamps zoom to 2–21; the real CameraPosition keeps it as given.
        this.zoom = Math.max(2f, Math.min(21f, zoom));
    }

    public static final class Builder {
        private LatLng target = new LatLng(0, 0);
        private float zoom = 2f;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
