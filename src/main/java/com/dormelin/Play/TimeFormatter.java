package com.dormelin.Play;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the server's "yyyy-MM-dd HH:mm:ss" times; its context supplies the "ago" labels.
 */
final class TimeFormatter {
    final Context context;

    TimeFormatter(Context context) {
        this.context = context;
    }

    /** Milliseconds since the epoch of a local "yyyy-MM-dd HH:mm:ss" time, or 0 if unreadable. */
    static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
