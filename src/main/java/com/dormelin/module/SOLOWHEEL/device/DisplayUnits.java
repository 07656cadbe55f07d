/*
 * Holds the distance and speed unit labels and the speed conversion factor, resolved once from
 * unitIndex when the class loads.
 */
package com.dormelin.module.SOLOWHEEL.device;

public final class DisplayUnits {

    public static final CharSequence modelPrefix = "L8";
    public static final CharSequence versionCode = "E1";
    public static final CharSequence brandName = "BRANDX";
    public static boolean enabled;

    public static String[] unitLabels = new String[]{"   km", "  km/h", "  miles", "  mph"};
    public static Double[] unitFactors = new Double[]{1.0, 0.62};
    public static int unitIndex;

    public static double unitFactor;
    public static String distanceLabel;
    public static String speedLabel;

    static {
        // Runs once at class load, when unitIndex is still 0, giving factor 1.0 and the labels "
        // km" and "  km/h". Changing unitIndex later does not refresh these three fields.
        unitFactor = unitFactors[unitIndex];
        distanceLabel = unitLabels[unitIndex    ];
        speedLabel    = unitLabels[unitIndex + 1];
    }
}
