/*
 * Shows the time-pick dialog, starting from the reminder's current time.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.ui.dialog.TimePickDialogFragment;

/**
 * Picks the reminder's date and time, which come back through setTime.
 */
class EventRemindTitleRowListener implements View.OnClickListener {
    private final EventRemindActivity activity;

    EventRemindTitleRowListener(EventRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog receives a copy of event.time, so event stays unchanged until the picked
        // value comes back.
        activity.showDialog(TimePickDialogFragment.newInstance(new DateTime(activity.event.time), 2), "选择时间");
    }
}
