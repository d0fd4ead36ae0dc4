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

    public long getTime() {
        return time;
    }

    /**
     * The month, as yyyy-MM.
     */
    public String toMonthString() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(time));
    }
}
