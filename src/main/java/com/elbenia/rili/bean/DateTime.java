package com.elbenia.rili.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A point in time, to the millisecond.
 */
public class DateTime {
    private long time;

    public DateTime() {
        this(System.currentTimeMillis());
    }

    public DateTime(long time) {
        this.time = time;
    }

    /**
     * A server time in seconds, as DateUtils.parseTime gives it.
     */
    public DateTime(int seconds) {
        this(seconds * 1000L);
    }

    public DateTime(Date date) {
        this(date.getTime());
    }

    public long getTime() {
        return time;
    }

    public Date getDate() {
        return new Date(time);
    }

    /**
     * To the minute, as yyyy-MM-dd HH:mm.
     */
    public String toMinString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(getDate());
    }

    /**
     * The month, as yyyy-MM.
     */
    public String toMonthString() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(time));
    }
}
