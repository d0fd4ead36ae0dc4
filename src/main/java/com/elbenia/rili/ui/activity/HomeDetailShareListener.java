/*
 * Passes the share tap on to the activity's share method.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Shares the day's reading.
 */
class HomeDetailShareListener implements View.OnClickListener {
    private final HomeDetailActivity activity;

    HomeDetailShareListener(HomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
