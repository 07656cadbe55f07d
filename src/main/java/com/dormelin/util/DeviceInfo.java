package com.dormelin.util;

import android.content.Context;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The device id that follows the "@" in a request token, and the time texts of the server's
 * records ("yyyy-MM-dd HH:mm:ss") as the lists show them.
 */
public class DeviceInfo {
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String TIME = "yyyy-MM-dd HH:mm";
    private static final String DATE = "yyyy-MM-dd";
    /** Two chat messages further apart than this each show their time. */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    /** The device's Android id, "" before the application exists. */
    public static String getDeviceId() {
        Context context = MyApplication.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The current time as "yyyyMMddHHmmss", the suffix of a time-stamped token. */
    public static String currentTimeString() {
        return format("yyyyMMddHHmmss", new Date());
    }

    /** A server time as "yyyy-MM-dd HH:mm". */
    public static String formatServerTime(String serverTime) throws ParseException {
        return format(TIME, parse(serverTime));
    }

    /** A server time as "yyyy-MM-dd HH:mm", or the text itself when it is not a server time. */
    public static String formatTime(String serverTime) {
        try {
            return formatServerTime(serverTime);
        } catch (ParseException e) {
            return serverTime;
        }
    }

    public static String currentTime() {
        return format(TIME, new Date());
    }

    /** A server time's date, "yyyy-MM-dd". */
    public static String formatDate(String serverTime) throws ParseException {
        return format(DATE, parse(serverTime));
    }

    /** A server time in the given pattern, or the text itself when it is not a server time. */
    public static String formatDate(String serverTime, String pattern) {
        try {
            return format(pattern, parse(serverTime));
        } catch (ParseException e) {
            return serverTime;
        }
    }

    /** A date in the given pattern. */
    public static String formatDate(Date date, String pattern) {
        return format(pattern, date);
    }

    public static String currentDate() {
        return format(DATE, new Date());
    }

    /** A server time written in full, or the text itself when it is not a server time. */
    public static String normalizeTime(String serverTime) {
        try {
            return format(SERVER_TIME, parse(serverTime));
        } catch (ParseException e) {
            return serverTime;
        }
    }

    /** True when two message times are far enough apart that the later shows its time. */
    public static boolean shouldShowTime(String time, String previousTime) {
        try {
            return shouldShowTime(parse(time).getTime(), parse(previousTime).getTime());
        } catch (ParseException e) {
            return true;
        }
    }

    public static boolean shouldShowTime(long time, long previousTime) {
        return Math.abs(time - previousTime) > TIME_GAP;
    }

    private static Date parse(String serverTime) throws ParseException {
        if (serverTime == null) {
            throw new ParseException("no time", 0);
        }
        return new SimpleDateFormat(SERVER_TIME, Locale.US).parse(serverTime);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
