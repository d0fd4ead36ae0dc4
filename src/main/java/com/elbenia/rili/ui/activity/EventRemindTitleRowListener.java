package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.ui.dialog.TimePickDialogFragment;

/**
 * Picks the reminder's date and time, which come back through setTime.
 */
class EventRemindTitleRowListener implements View.OnClickListener {
    private final EventRemindActivity a;

    EventRemindTitleRowListener(EventRemindActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.showDialog(TimePickDialogFragment.newInstance(new DateTime(a.event.time), 2), "选择时间");
    }
}
