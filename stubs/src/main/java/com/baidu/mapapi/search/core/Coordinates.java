// Part of the Baidu search stand-in (com.baidu.mapapi.search): the stand-in has no place data, so a search answers only when
// its text names a point as "latitude,longitude"; this reads such text and writes a point back as text.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Coordinates {
    private static final Pattern POINT = Pattern.compile("(-?\\d{1,2}(?:\\.\\d+)?)\\s*,\\s*(-?\\d{1,3}(?:\\.\\d+)?)");

    private Coordinates() {
    }

    /** The first "latitude,longitude" in the text, or null. */
    public static LatLng parse(String text) {
        Matcher m = text == null ? null : POINT.matcher(text);
        if (m == null || !m.find()) {
            return null;
        }
        double lat = Double.parseDouble(m.group(1)), lng = Double.parseDouble(m.group(2));
        return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new LatLng(lat, lng) : null;
    }

    public static String format(LatLng p) {
        return String.format(Locale.US, "%.6f,%.6f", p.latitude, p.longitude);
    }
}
