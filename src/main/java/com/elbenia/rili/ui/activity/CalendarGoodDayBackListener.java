package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Leaves the screen.
 */
class CalendarGoodDayBackListener implements View.OnClickListener {
    private final CalendarGoodDay a;

    CalendarGoodDayBackListener(CalendarGoodDay a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.goBack();
    }
}
