/*
 * Formats, parses and compares dates for folder names, display and the server, using patterns from
 * the yyyy-MM-dd family with a Chinese locale and the default time zone, and finds the zodiac sign
 * of a day. Each method makes its own SimpleDateFormat, so no formatter is shared between calls.
 */
package com.elbenia.rili.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Today's folder name, yyyyMMdd.
     */
    public static String getDateFolder() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * Index n+1 is the sign that starts in month n, counting months from 0, and index 0 is the
     * sign that runs from December into January.
     */
    private static final String[] ZODIAC_SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    /** The day of each month on which the next sign begins. */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * A server time, yyyy-MM-dd HH:mm:ss, as a Date; the epoch when it does not parse.
     */
    public static Date toDate(String time) {
        return new Date(parseTime(time) * 1000L);
    }

    /**
     * The zodiac sign (星座) of the day.
     */
    public static String getZodiacSign(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        // Before the month's start day the earlier sign holds, and from that day the next one;
        // e.g. 10 January gives index 0, 25 January index 1, and 25 December gives 12, which % 12
        // turns back into 0.
        int sign = calendar.get(Calendar.DAY_OF_MONTH) < SIGN_START_DAYS[month] ? month : month + 1;
        return ZODIAC_SIGNS[sign % 12];
    }

    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * An entry's time for display, yyyy-MM-dd HH:mm.
     */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * A date for the server, yyyy-MM-dd.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * A server time, yyyy-MM-dd HH:mm:ss, as a Date; null when it does not parse.
     */
    public static Date parseDate(String time) {
        try {
            return new SimpleDateFormat(SERVER_TIME, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whether the server time falls on today.
     */
    public static boolean isToday(String time) {
        Date date = parseDate(time);
        // Both dates go through formatDate, so only year, month and day in the default time zone
        // are compared.
        return date != null && formatDate(date).equals(formatDate(new Date()));
    }

    /**
     * The calendar days from one date to a later one.
     */
    public static int daysBetween(Date from, Date to) {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        // Both ends are moved to midnight so the time of day does not count.
        for (Calendar day : new Calendar[]{start, end}) {
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs days of 23 or 25 hours across a clock change; e.g. 82,800,000 ms gives
        // 0.96 and so 1. A to earlier than from gives a negative count.
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
    }

    /**
     * A server time, yyyy-MM-dd HH:mm:ss, in seconds since the epoch; 0 when it does not parse.
     */
    public static int parseTime(String time) {
        try {
            return (int) (new SimpleDateFormat(SERVER_TIME, Locale.CHINA).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }
}
