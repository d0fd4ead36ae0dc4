/*
 * Passes the reminder screen to BackClickListener, which handles the back tap.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class EventRemindBackListener extends BackClickListener {

    EventRemindBackListener(EventRemindActivity activity) {
        super(activity);
    }
}
