package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.bean.DateTime;

/**
 * Moves to the month before (a month before the current one is refused).
 */
class CalendarGoodDayPrevListener implements View.OnClickListener {
    private final CalendarGoodDay a;
    private final int months;

    CalendarGoodDayPrevListener(CalendarGoodDay a) {
        this(a, -1);
    }

    CalendarGoodDayPrevListener(CalendarGoodDay a, int months) {
        this.a = a;
        this.months = months;
    }

    @Override
    public void onClick(View v) {
        DateTime date = new DateTime(a.currentDate.getTime());
        date.month += months;
        a.onDateSelected(new DateTime(date.getTime()));
        a.setSelection(a.selectedPosition, a.currentDate);
    }
}
