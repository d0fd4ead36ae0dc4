package com.elbenia.rili.ui.activity;

import android.widget.CompoundButton;

/**
 * Whether the reminder comes a day early.
 */
class EventRemindAdvanceListener implements CompoundButton.OnCheckedChangeListener {
    private final EventRemindActivity a;

    EventRemindAdvanceListener(EventRemindActivity a) {
        this.a = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        a.advance = isChecked;
    }
}
