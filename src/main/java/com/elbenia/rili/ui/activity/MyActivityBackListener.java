package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Leaves the screen.
 */
class MyActivityBackListener implements View.OnClickListener {
    private final MyActivity a;

    MyActivityBackListener(MyActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.goBack();
    }
}
