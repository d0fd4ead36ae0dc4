package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Shares the day's reading.
 */
class HomeDetailShareListener implements View.OnClickListener {
    private final HomeDetailActivity a;

    HomeDetailShareListener(HomeDetailActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.share();
    }
}
