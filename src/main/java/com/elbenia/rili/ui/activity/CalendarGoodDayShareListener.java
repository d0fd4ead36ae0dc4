/*
 * Opens ShareActivity with the good-day title and the activity's share link.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.R;

/**
 * Shares today's good days of the event.
 */
class CalendarGoodDayShareListener implements View.OnClickListener {
    private final CalendarGoodDay activity;

    CalendarGoodDayShareListener(CalendarGoodDay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The two empty strings are the content and the extra argument. The URL comes from the
        // activity each time it is clicked.
        ShareActivity.launch(activity, activity.getString(R.string.good_day_title), "", activity.getShareUrl(), "", 3);
    }
}
