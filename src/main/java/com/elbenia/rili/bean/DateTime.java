/*
 * A mutable date and time kept as separate fields in the device's time zone, with month counting
 * from 0. Each conversion builds a Calendar from the fields: getTime gives epoch milliseconds, and
 * the string methods format that time. It travels in a Parcel as six ints, read back in the same
 * order.
 */
package com.elbenia.rili.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A point in time as its fields, to the second; month counts from 0 (January). The fields may be
 * changed, and every value is derived from them.
 */
public class DateTime implements Parcelable {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    /**
     * Takes the current time.
     */
    public DateTime() {
        this(System.currentTimeMillis());
    }

    /**
     * The fields come from a Calendar in the device's default time zone, and milliseconds are
     * dropped.
     */
    public DateTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
    }

    /**
     * A server time in seconds, as DateUtils.parseTime gives it.
     */
    public DateTime(int seconds) {
        // Multiplies in long, so large second counts do not overflow; an int argument always picks
        // this constructor, not the millisecond one.
        this(seconds * 1000L);
    }

    public DateTime(Date date) {
        this(date.getTime());
    }

    public long getTime() {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the milliseconds, so the result is always a whole second.
        calendar.clear();
        // Calendar is lenient by default, so out-of-range fields roll over: month 12 of 2016 gives
        // January 2017, and day 0 gives the last day of the month before.
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    public Date getDate() {
        return new Date(getTime());
    }

    private String format(String pattern) {
        // A new formatter on each call, with Chinese locale symbols.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(getDate());
    }

    /**
     * The date, as 2016年5月1日.
     */
    public String toYearString() {
        return format("yyyy年M月d日");
    }

    /**
     * To the minute, as yyyy-MM-dd HH:mm.
     */
    public String toMinString() {
        return format("yyyy-MM-dd HH:mm");
    }

    /**
     * The date and hour, as 2016年5月1日 8.
     */
    public String toHourString() {
        return format("yyyy年M月d日 H");
    }

    /**
     * To the minute in Chinese, as 2016年5月1日 08:30.
     */
    public String toCHMinString() {
        return format("yyyy年M月d日 HH:mm");
    }

    /**
     * The month in Chinese, as 2016年5月.
     */
    public String toCHMonthString() {
        // month + 1 because month counts from 0; month 4 prints as 5月.
        return String.format(Locale.CHINA, "%d年%d月", year, month + 1);
    }

    /**
     * Whether a is less than days days after b.
     */
    public static boolean isBeforeDays(DateTime a, DateTime b, int days) {
        // For days 1, with a 23 hours after b, 23h is less than 24h, so the result is true; it is
        // also true whenever a is before b, since the difference is negative.
        return a.getTime() - b.getTime() < days * 24 * 60 * 60 * 1000L;
    }

    public static boolean isBeforeNow(DateTime time) {
        return time.getTime() < System.currentTimeMillis();
    }

    /**
     * The month, as yyyy-MM.
     */
    public String toMonthString() {
        // Zero-padded, so May 2016 gives 2016-05.
        return String.format(Locale.CHINA, "%04d-%02d", year, month + 1);
    }

    public static boolean isSameMonth(DateTime a, DateTime b) {
        return a.year == b.year && a.month == b.month;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in a fixed order that createFromParcel reads back index by index.
        dest.writeIntArray(new int[]{year, month, day, hour, minute, second});
    }

    public static final Creator<DateTime> CREATOR = new Creator<DateTime>() {
        @Override
        public DateTime createFromParcel(Parcel source) {
            int[] fields = source.createIntArray();
            // 0L picks the millisecond constructor; the fields it sets are all overwritten just
            // below.
            DateTime dateTime = new DateTime(0L);
            dateTime.year = fields[0];
            dateTime.month = fields[1];
            dateTime.day = fields[2];
            dateTime.hour = fields[3];
            dateTime.minute = fields[4];
            dateTime.second = fields[5];
            return dateTime;
        }

        @Override
        public DateTime[] newArray(int size) {
            return new DateTime[size];
        }
    };
}
