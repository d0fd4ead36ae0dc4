package com.elbenia.rili.ui.activity;

/**
 * Moves to the month after.
 */
class CalendarGoodDayNextListener extends CalendarGoodDayPrevListener {

    CalendarGoodDayNextListener(CalendarGoodDay a) {
        super(a, 1);
    }
}
