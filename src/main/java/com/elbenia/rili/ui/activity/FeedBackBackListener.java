package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Leaves the screen.
 */
class FeedBackBackListener implements View.OnClickListener {
    private final FeedBackActivity a;

    FeedBackBackListener(FeedBackActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.goBack();
    }
}
