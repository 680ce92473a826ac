/*
 * Formats and splits epoch-millisecond times in the device's default time zone.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类. Times are epoch milliseconds; instime values arrive as their decimal text.
 */
public class DateUtils {

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /** yyyy-MM-dd, the date format sent to the server. */
    public static String formatDate(long time) {
        // SimpleDateFormat is not thread-safe, so each call creates its own instance.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** MM-dd HH:mm, time of a ledger row. */
    public static String formatTime(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** yyyy-MM-dd HH:mm, time of a withdrawal record. */
    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getYear(String instime) {
        return calendarOf(instime).get(Calendar.YEAR);
    }

    /** 1-12 */
    public static int getMonth(String instime) {
        // Calendar.MONTH counts from 0, so 1 is added: January gives 1 and December gives 12.
        return calendarOf(instime).get(Calendar.MONTH) + 1;
    }

    private static Calendar calendarOf(String instime) {
        Calendar calendar = Calendar.getInstance();
        // Long.parseLong throws NumberFormatException when instime is null or not a decimal
        // number.
        calendar.setTimeInMillis(Long.parseLong(instime));
        return calendar;
    }
}
