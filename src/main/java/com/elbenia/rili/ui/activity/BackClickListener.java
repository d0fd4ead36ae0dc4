/*
 * On click calls the held activity's goBack, so a screen that overrides goBack changes what every
 * back listener on it does.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Leaves the screen.
 */
class BackClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
