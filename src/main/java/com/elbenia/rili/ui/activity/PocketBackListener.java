package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Leaves the screen.
 */
class PocketBackListener implements View.OnClickListener {
    private final PocketActivity a;

    PocketBackListener(PocketActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.goBack();
    }
}
