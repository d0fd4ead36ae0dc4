package com.elbenia.rili.core;

import com.elbenia.rili.bean.DateTime;

import java.util.Calendar;

/**
 * The Chinese calendar: 干支 and the five elements of a date.
 */
public class CalendarCore {
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    /** The element of each stem, in stem order. */
    private static final String STEM_ELEMENTS = "木木火火土土金金水水";

    /**
     * The 干支 year of the date: it begins at 立春 (taken as 4 February).
     */
    private static int ganZhiYear(DateTime date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date.getDate());
        int year = calendar.get(Calendar.YEAR);
        boolean beforeSpring = calendar.get(Calendar.MONTH) == Calendar.JANUARY
                || calendar.get(Calendar.MONTH) == Calendar.FEBRUARY && calendar.get(Calendar.DAY_OF_MONTH) < 4;
        return beforeSpring ? year - 1 : year;
    }

    private static int stem(DateTime date) {
        return Math.floorMod(ganZhiYear(date) - 4, 10);
    }

    /**
     * The year's 干支, as 农历甲子年.
     */
    public static String getGanZhi(DateTime date) {
        int cycle = ganZhiYear(date) - 4;
        return "农历" + STEMS.charAt(Math.floorMod(cycle, 10)) + BRANCHES.charAt(Math.floorMod(cycle, 12)) + "年";
    }

    public static String c(DateTime date) {
        return getGanZhi(date);
    }

    /**
     * The element (五行) of the year's stem.
     */
    public static String o(DateTime date) {
        return String.valueOf(STEM_ELEMENTS.charAt(stem(date)));
    }
}
