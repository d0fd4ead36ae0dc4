package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Leaves the screen.
 */
class HomeDetailBackListener implements View.OnClickListener {
    private final HomeDetailActivity a;

    HomeDetailBackListener(HomeDetailActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.goBack();
    }
}
