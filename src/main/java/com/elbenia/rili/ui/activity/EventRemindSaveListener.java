/*
 * Saves the reminder only when its trimmed title has text, then closes the screen.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.R;
import com.elbenia.rili.utils.UiUtils;

/**
 * Saves the reminder under its title, which must not be empty, and closes.
 */
class EventRemindSaveListener implements View.OnClickListener {
    private final EventRemindActivity activity;

    EventRemindSaveListener(EventRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes a whitespace-only title count as empty.
        String title = activity.titleEdit.getText().toString().trim();
        if (title.isEmpty()) {
            // On an empty title the screen stays open and nothing is saved.
            UiUtils.showToast(R.string.event_title_tip);
        } else {
            activity.save(title);
            activity.finish();
        }
    }
}
