/*
 * Copies the "cancel" switch into the activity's cancelled field.
 */
package com.elbenia.rili.ui.activity;

import android.widget.CompoundButton;

/**
 * Whether the reminder is cancelled.
 */
class EventRemindCancelListener implements CompoundButton.OnCheckedChangeListener {
    private final EventRemindActivity activity;

    EventRemindCancelListener(EventRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Like the advance flag, this takes effect only when save runs.
        activity.cancelled = isChecked;
    }
}
