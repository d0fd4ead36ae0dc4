package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Leaves the screen.
 */
class EventRemindBackListener implements View.OnClickListener {
    private final EventRemindActivity a;

    EventRemindBackListener(EventRemindActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.goBack();
    }
}
