package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Leaves the screen.
 */
class BackClickListener implements View.OnClickListener {
    private final BaseActivity a;

    BackClickListener(BaseActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.goBack();
    }
}
