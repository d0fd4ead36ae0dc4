package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.R;

/**
 * Shares today's good days of the event.
 */
class CalendarGoodDayShareListener implements View.OnClickListener {
    private final CalendarGoodDay a;

    CalendarGoodDayShareListener(CalendarGoodDay a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.launch(a, a.getString(R.string.good_day_title), "", a.getShareUrl(), "", 3);
    }
}
