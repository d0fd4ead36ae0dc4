package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class EventRemindBackListener extends BackClickListener {

    EventRemindBackListener(EventRemindActivity a) {
        super(a);
    }
}
