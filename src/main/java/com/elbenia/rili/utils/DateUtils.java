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
        int sign = calendar.get(Calendar.DAY_OF_MONTH) < SIGN_START_DAYS[month] ? month : month + 1;
        return ZODIAC_SIGNS[sign % 12];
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
