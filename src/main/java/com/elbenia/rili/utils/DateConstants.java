/*
 * Chinese names of the twelve months, with index 0 for the first month.
 */
package com.elbenia.rili.utils;

public class DateConstants {
    public static final String[] MONTH_NAMES = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
            "十月", "十一月", "十二月"};
}
