package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.bean.DateTime;

/**
 * Opens the almanac of the reminder's day.
 */
class EventRemindMoreListener implements View.OnClickListener {
    private final EventRemindActivity a;

    EventRemindMoreListener(EventRemindActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        HomeDetailActivity.launch(a, new DateTime(a.event.time));
    }
}
