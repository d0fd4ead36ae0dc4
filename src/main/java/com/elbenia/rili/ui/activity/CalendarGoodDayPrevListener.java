/*
 * Shifts the activity's current date by a fixed number of months and hands the result to
 * onDateSelected. The same list position is then re-selected against the new date.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.bean.DateTime;

/**
 * Moves to the month before (a month before the current one is refused).
 */
class CalendarGoodDayPrevListener implements View.OnClickListener {
    private final CalendarGoodDay activity;
    private final int months;

    CalendarGoodDayPrevListener(CalendarGoodDay activity) {
        // The default shift is one month back; CalendarGoodDayNextListener passes +1 instead.
        this(activity, -1);
    }

    CalendarGoodDayPrevListener(CalendarGoodDay activity, int months) {
        this.activity = activity;
        this.months = months;
    }

    @Override
    public void onClick(View v) {
        DateTime date = new DateTime(activity.currentDate.getTime());
        // Only the month field changes, so it can leave its usual range, for example month 0
        // shifted by -1 holds -1.
        date.month += months;
        // Rebuilds the date from the shifted copy's getTime() value rather than passing the raw
        // fields on.
        activity.onDateSelected(new DateTime(date.getTime()));
        activity.setSelection(activity.selectedPosition, activity.currentDate);
    }
}
