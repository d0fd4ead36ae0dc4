package com.elbenia.rili.ui.activity;

import android.widget.CompoundButton;

/**
 * Whether the reminder is cancelled.
 */
class EventRemindCancelListener implements CompoundButton.OnCheckedChangeListener {
    private final EventRemindActivity a;

    EventRemindCancelListener(EventRemindActivity a) {
        this.a = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        a.cancelled = isChecked;
    }
}
