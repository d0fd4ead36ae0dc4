/*
 * Reuses the previous-month listener with a shift of +1 month.
 */
package com.elbenia.rili.ui.activity;

/**
 * Moves to the month after.
 */
class CalendarGoodDayNextListener extends CalendarGoodDayPrevListener {

    CalendarGoodDayNextListener(CalendarGoodDay activity) {
        super(activity, 1);
    }
}
