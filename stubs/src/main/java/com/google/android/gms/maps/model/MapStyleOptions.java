// Stand-in for Google Maps' MapStyleOptions (com.google.android.gms.maps.model): a map style's JSON, read from a raw resource and kept.
package com.google.android.gms.maps.model;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MapStyleOptions {
    final String json;

    /**
     * Private here, unlike the Maps SDK, whose MapStyleOptions(String json) constructor is public.
     */
    private MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new MapStyleOptions(out.toString("UTF-8"));
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to read resource " + resourceId + ": " + e);
        }
    }
}
