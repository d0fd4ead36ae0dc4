/*
 * Connects the circle menu to the activity: a tapped item's position becomes the selected event
 * type, and its good days are shown.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.widget.CircleMenuLayout;

/**
 * Shows the good days of the event type tapped on the circle menu.
 */
class CalendarGoodDayCircleListener implements CircleMenuLayout.OnMenuItemClickListener {
    private final CalendarGoodDay activity;

    CalendarGoodDayCircleListener(CalendarGoodDay activity) {
        this.activity = activity;
    }

    @Override
    public void itemClick(View view, int position) {
        // Stored before showEventForIndex runs, so that method and any later reads see the new
        // index.
        activity.selectedIndex = position;
        activity.showEventForIndex(position);
    }
}
