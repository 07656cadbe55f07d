/*
 * Holds shared, mutable public defaults: a limit, a progress maximum and an empty text.
 */
package com.dormelin.module.go.helper;

public final class GameConstants {

    public static int defaultLimit = 7;
    public static double maxProgress = 100.0D;

    public static String emptyText = "";
}
