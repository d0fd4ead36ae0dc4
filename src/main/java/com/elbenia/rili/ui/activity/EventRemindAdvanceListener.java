/*
 * Copies the "remind in advance" switch into the activity's advance field.
 */
package com.elbenia.rili.ui.activity;

import android.widget.CompoundButton;

/**
 * Whether the reminder comes a day early.
 */
class EventRemindAdvanceListener implements CompoundButton.OnCheckedChangeListener {
    private final EventRemindActivity activity;

    EventRemindAdvanceListener(EventRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Nothing is stored here; the flag only takes effect when the save listener calls
        // activity.save.
        activity.advance = isChecked;
    }
}
