/*
 * Converts between date texts and epoch milliseconds in fixed yyyy-MM-dd and HH:mm forms, with
 * Locale.US digits and the device's default time zone.
 */
package com.welteren.admin.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * "yyyy-MM-dd" to "MM-dd"; anything shorter gives an empty text.
     */
    public static String getMM_dd(String date) {
        return date != null && date.length() >= 10 ? date.substring(5, 10) : "";
    }

    public static String getYYYY_MM_DD(long time) {
        // A new formatter per call because SimpleDateFormat is not thread-safe; format takes the
        // long as milliseconds since the epoch.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }

    public static String getHHmm(long time) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(time);
    }

    /**
     * The month counts from 1.
     */
    public static String getYYYMMDDForStr(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm", or else "yyyy-MM-dd"; 0 when the text is neither.
     */
    public static long getLongTime(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            // Parsing with a ParsePosition returns null instead of throwing; the longer pattern
            // goes first because the date-only one would also accept the start of a text with a
            // time and drop the time.
            Date date = text == null ? null : new SimpleDateFormat(pattern, Locale.US).parse(text, new ParsePosition(0));
            if (date != null) {
                return date.getTime();
            }
        }
        return 0;
    }
}
