package com.dormelin.login;

import android.content.Context;

import com.dormelin.ble.R;

/**
 * Turns the region codes the server keeps for a user or an item (province, city, area) into the
 * names shown on screen. The names come from R.array.region_names ("code|name" entries); a code
 * with no entry gives "".
 */
public final class RegionLookup {

    private RegionLookup() {
    }

    /** The province, city and area names, in that order. */
    public static String[] getRegionNames(Context context, String province, String city, String area) {
        String[] entries = context.getResources().getStringArray(R.array.region_names);
        return new String[]{nameOf(entries, province), nameOf(entries, city), nameOf(entries, area)};
    }

    private static String nameOf(String[] entries, String code) {
        if (code != null && !code.trim().equals("")) {
            for (String entry : entries) {
                int bar = entry.indexOf('|');
                if (entry.substring(0, bar).equals(code.trim())) {
                    return entry.substring(bar + 1);
                }
            }
        }
        return "";
    }
}
