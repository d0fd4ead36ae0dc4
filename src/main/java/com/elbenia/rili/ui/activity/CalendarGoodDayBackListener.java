/*
 * Passes the calendar good-day screen to BackClickListener, which handles the back tap.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class CalendarGoodDayBackListener extends BackClickListener {

    CalendarGoodDayBackListener(CalendarGoodDay activity) {
        super(activity);
    }
}
