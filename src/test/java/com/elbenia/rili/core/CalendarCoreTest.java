/*
 * Checks CalendarCore against fixed dates: lunar day and date texts, the year's 干支 and element
 * switching at 立春, day 干支 and the day index, the format of the lucky directions, the shape of the
 * day description, the order of the twelve day officers, and which days count as good for an
 * event. Every date is built with at(), whose month counts from 1 while DateTime keeps months from
 * 0.
 */
package com.elbenia.rili.core;

import com.elbenia.rili.bean.DateTime;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The calendar rules the screens rest on: lunar dates and 干支 of known dates, the lucky
 * directions, the day's description and the day officers.
 */
public class CalendarCoreTest {
    /**
     * The eight names getLocation may return; a location is one of them or two joined by "、".
     */
    private static final List<String> DIRECTIONS =
            Arrays.asList("正北位", "东北位", "正东位", "东南位", "正南位", "西南位", "正西位", "西北位");

    /** A date; month counts from 1 here. */
    private static DateTime at(int year, int month, int day, int hour) {
        // Every field is set after construction, so the date depends only on the arguments; minute
        // and second are set to zero.
        DateTime date = new DateTime(0L);
        date.year = year;
        // For example, at(2000, 2, 5, 12) stores month 1, which is February.
        date.month = month - 1;
        date.day = day;
        date.hour = hour;
        date.minute = 0;
        date.second = 0;
        return date;
    }

    // Known dates: lunar text and 干支.

    @Test
    public void newYearsDaysAreFirstOfFirstMonth() {
        assertEquals("正月初一", CalendarCore.getLunarDayText(at(2000, 2, 5, 12)));
        // Hour 12 reads as 午时 and hour 8 as 辰时, as the expected texts show.
        assertEquals("农历庚辰年正月初一 午时", CalendarCore.getLunarDateText(at(2000, 2, 5, 12)));
        assertEquals("正月初一", CalendarCore.getLunarDayText(at(2024, 2, 10, 8)));
        // The day before 2024's new year reads 腊月三十, so that year's last lunar month had thirty
        // days.
        assertEquals("腊月三十", CalendarCore.getLunarDayText(at(2024, 2, 9, 8)));
        assertEquals("农历壬申年二月十二 辰时", CalendarCore.getLunarDateText(at(1992, 3, 15, 8)));
    }

    @Test
    public void leapMonthIsMarked() {
        // 2023 had a leap second month, from 22 March.
        assertEquals("闰二月初一", CalendarCore.getLunarDayText(at(2023, 3, 22, 12)));
        // The day before the leap month is the ordinary 二月 and carries no 闰 mark.
        assertEquals("二月三十", CalendarCore.getLunarDayText(at(2023, 3, 21, 12)));
    }

    @Test
    public void yearPillarChangesAtLiChun() {
        // The year pillar turns at 立春, not at lunar new year: 3 February 2024 still reads 癸卯, 5
        // February reads 甲辰, and it stays 甲辰 through 31 December.
        assertEquals("农历癸卯年", CalendarCore.getGanZhi(at(2024, 2, 3, 12)));
        assertEquals("农历甲辰年", CalendarCore.getGanZhi(at(2024, 2, 5, 12)));
        assertEquals("农历甲辰年", CalendarCore.getGanZhi(at(2024, 12, 31, 12)));
        assertEquals("木", CalendarCore.getYearElement(at(2024, 6, 1, 12)));
        assertEquals("金", CalendarCore.getYearElement(at(2000, 6, 1, 12)));
    }

    @Test
    public void dayPillarsAndIndexes() {
        assertTrue(CalendarCore.getFirstAnalysis(at(1900, 1, 31, 12)).contains("甲辰日"));
        // 2000-01-01 and 2000-03-01 are 31 + 29 = 60 days apart, so both days must carry 戊午.
        assertTrue(CalendarCore.getFirstAnalysis(at(2000, 1, 1, 12)).contains("戊午日"));
        // 60 days on, the same 干支 comes back.
        assertTrue(CalendarCore.getFirstAnalysis(at(2000, 3, 1, 12)).contains("戊午日"));
        // From 23:00 on 29 February to 00:00 on 1 March the index moves by exactly one, so the
        // hour does not shift it; 2000 being a leap year gives 366 days up to 2001-01-01.
        assertEquals(1, CalendarCore.getDateIndex(at(2000, 3, 1, 0)) - CalendarCore.getDateIndex(at(2000, 2, 29, 23)));
        assertEquals(366, CalendarCore.getDateIndex(at(2001, 1, 1, 0)) - CalendarCore.getDateIndex(at(2000, 1, 1, 0)));
    }

    // Lucky directions.

    @Test
    public void locationHasOnlyAllowedDirections() {
        // The null birth checks that getLocation still answers in the same format without a birth
        // time.
        DateTime[] births = {at(1992, 3, 15, 8), at(1985, 11, 2, 23), null};
        for (DateTime birth : births) {
            for (int i = 0; i < 30; i++) {
                // Thirty consecutive days, 1 to 30 May 2024, for each birth.
                String location = CalendarCore.getLocation(at(2024, 5, 1 + i, 10), birth);
                String[] parts = location.split("、");
                assertTrue(location, parts.length == 1 || parts.length == 2);
                for (String part : parts) {
                    assertTrue(location, DIRECTIONS.contains(part));
                }
            }
        }
    }

    // The day's description.

    @Test
    public void descriptionHasFiveSentencesAndDependsOnBirth() {
        DateTime day = at(2024, 2, 10, 10);
        String first = CalendarCore.getDayDescription(day, at(1992, 3, 15, 8), true);
        String second = CalendarCore.getDayDescription(day, at(1987, 8, 20, 14), true);
        for (String text : new String[]{first, second}) {
            assertTrue(text, text.endsWith("。"));
            // split drops the empty string after the last 。, so five sentences give a length of 5.
            assertEquals(text, 5, text.split("。").length);
        }
        // The fifth sentence lists what the day suits (宜) and then, after a comma, what it should
        // avoid (忌).
        assertTrue(first.split("。")[4].contains("宜"));
        assertTrue(first.split("。")[4].contains("，忌"));
        // Same day, different births, so the description must depend on the birth.
        assertNotEquals(first, second);
    }

    // Day officers and good days.

    @Test
    public void officersFollowInOrderAndRepeatOnJie() {
        String order = "建除满平定执破危成收开闭";
        int repeats = 0;
        // Compares each February 2024 day with the next one, the last pair being the 28th and the
        // 29th.
        for (int i = 1; i < 29; i++) {
            int before = order.indexOf(CalendarCore.getDayOfficer(at(2024, 2, i, 12)));
            int after = order.indexOf(CalendarCore.getDayOfficer(at(2024, 2, i + 1, 12)));
            // The officer repeats only on a 节; elsewhere its index steps by one modulo 12, so 闭
            // (11) is followed by 建 (0).
            if (after == before) {
                repeats++;
                // 立春 fell on 4 February 2024.
                assertEquals(4, i + 1);
            } else {
                assertEquals((before + 1) % 12, after);
            }
        }
        // Only 立春 falls in this window, so exactly one repeat is allowed.
        assertEquals(1, repeats);
        // 2024-02-08 was a 寅 day in the 寅 month.
        assertEquals("建", CalendarCore.getDayOfficer(at(2024, 2, 8, 12)));
    }

    @Test
    public void goodDaysFollowTheirOfficers() {
        // An event's index in EVENT_ALIASES is the number isGoodDay takes; 学习 is pinned at 16 so
        // that the numbering cannot shift.
        int haircut = Arrays.asList(CalendarCore.EVENT_ALIASES).indexOf("理发");
        assertEquals(16, Arrays.asList(CalendarCore.EVENT_ALIASES).indexOf("学习"));
        for (int i = 1; i <= 30; i++) {
            DateTime day = at(2024, 6, i, 12);
            // Only one direction is checked: a good day for a haircut must be a 除 day, but a 除 day
            // need not be good.
            if (CalendarCore.isGoodDay(day, haircut)) {
                assertEquals("除", CalendarCore.getDayOfficer(day));
            }
            if ("破".equals(CalendarCore.getDayOfficer(day))) {
                // No 破 day may be good for event 2.
                assertTrue(!CalendarCore.isGoodDay(day, 2));
            }
        }
    }
}
