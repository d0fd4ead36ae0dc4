package com.elbenia.rili.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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
     * A server time, yyyy-MM-dd HH:mm:ss, in seconds since the epoch; 0 when it does not parse.
     */
    public static int parseTime(String time) {
        try {
            return (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }
}
