package com.dorvetra.pad.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * String and date text helpers.
 */
public class StringUtil {

    /**
     * Only null and "" count as empty; blanks and the text "null" are values.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean hasValue(String str) {
        return !isNullOrEmpty(str);
    }

    /**
     * null becomes "", any other string is returned as it is.
     */
    public static String getValueNotNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * Formats the calendar's time with the given SimpleDateFormat pattern, e.g. "yyyy-MM-01"
     * gives "2016-05-01" (digits in a pattern are copied as they are).
     */
    @SuppressLint("SimpleDateFormat")
    public static String clanderTodatetime(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * @param day a date as "yyyy-MM-dd"
     * @return whether it is today's date
     */
    public static boolean IsToday(String day) throws ParseException {
        return isDaysAgo(day, 0);
    }

    /**
     * @param day a date as "yyyy-MM-dd"
     * @return whether it is yesterday's date
     */
    public static boolean IsYesterday(String day) throws ParseException {
        return isDaysAgo(day, 1);
    }

    private static boolean isDaysAgo(String day, int daysAgo) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(day);
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar wanted = Calendar.getInstance();
        wanted.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return target.get(Calendar.YEAR) == wanted.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == wanted.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Play time as text, e.g. 205000 ms gives "03:25" and 3725000 ms gives "01:02:05".
     *
     * @param duration     the length, in milliseconds when inMillis is true, else in seconds
     * @param inMillis     whether duration is in milliseconds
     * @param padZero      whether every field has two digits ("03:05" instead of "3:05")
     * @param hideZeroHour whether the hour field is left out while it is 0
     */
    public static String formatDuration(long duration, boolean inMillis, boolean padZero, boolean hideZeroHour) {
        long totalSeconds = inMillis ? duration / 1000 : duration;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        String field = padZero ? "%02d" : "%d";
        if (hours == 0 && hideZeroHour) {
            return String.format(Locale.US, field + ":%02d", minutes, seconds);
        }
        return String.format(Locale.US, field + ":%02d:%02d", hours, minutes, seconds);
    }
}
