/*
 * Opens the almanac detail for the day of the reminder's stored time.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.bean.DateTime;

/**
 * Opens the almanac of the reminder's day.
 */
class EventRemindMoreListener implements View.OnClickListener {
    private final EventRemindActivity activity;

    EventRemindMoreListener(EventRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh DateTime is built from event.time, so the detail page never shares the event's
        // own object.
        HomeDetailActivity.launch(activity, new DateTime(activity.event.time));
    }
}
