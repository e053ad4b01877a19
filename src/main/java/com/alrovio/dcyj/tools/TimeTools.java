package com.alrovio.dcyj.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text and clock helpers. Server dates come as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" in
 * the device's time zone.
 */
public class TimeTools {
    public static final String FMT_DATE = "yyyy-MM-dd";
    public static final String FMT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** Goods whose expiry date is this many days away or less count as near expiry (近效期). */
    public static final int SOON_DAYS = 180;

    /** Now in ms. */
    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    /** Now in whole seconds (the unit of the server's *_stamp fields). */
    public static long getCurTimem() {
        return System.currentTimeMillis() / 1000;
    }

    /** The date's time in ms, or 0 when it cannot be read with the pattern. */
    public static long getStringToLong(String date, String pattern) {
        Date d = parse(date, pattern);
        return d == null ? 0 : d.getTime();
    }

    public static String getLongToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Re-formats a date: ("2024-05-01 10:00:00", FMT_DATE_TIME, "MM月dd日") gives "05月01日". */
    public static String getStringToString(String date, String inPattern, String outPattern) {
        Date d = parse(date, inPattern);
        return d == null ? (date == null ? "" : date) : new SimpleDateFormat(outPattern, Locale.CHINA).format(d);
    }

    /** Drops the time of day: "2024-05-01 10:00:00" gives "2024-05-01". */
    public static String getClearTime(String date) {
        if (TextUtils.isEmpty(date)) return "";
        Date d = parseAny(date);
        if (d == null) {
            int space = date.indexOf(' ');
            return space > 0 ? date.substring(0, space) : date;
        }
        return new SimpleDateFormat(FMT_DATE, Locale.CHINA).format(d);
    }

    /** A date as "yyyy-MM-dd"; text that is not a date is returned unchanged. */
    public static String getDateTimeFormat(String date) {
        if (TextUtils.isEmpty(date)) return "";
        Date d = parseAny(date);
        return d == null ? date : new SimpleDateFormat(FMT_DATE, Locale.CHINA).format(d);
    }

    /**
     * True when the expiry date is at most SOON_DAYS days from today (or already past). An empty
     * or unreadable date is not near expiry.
     */
    public static boolean isGoodsSoon(String expirationDate) {
        if (TextUtils.isEmpty(expirationDate)) return false;
        Date d = parseAny(expirationDate);
        if (d == null) return false;
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.DAY_OF_YEAR, SOON_DAYS);
        return !d.after(limit.getTime());
    }

    private static Date parse(String date, String pattern) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pattern)) return null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            return format.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date parseAny(String date) {
        String s = date.trim().replace('/', '-').replace('.', '-');
        Date d = parse(s, FMT_DATE_TIME);
        if (d == null) d = parse(s, "yyyy-MM-dd HH:mm");
        if (d == null && s.length() >= 10) d = parse(s.substring(0, 10), FMT_DATE);
        if (d == null) d = parse(s, FMT_DATE);
        return d;
    }
}
