package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Opens the blessing pocket.
 */
class MyActivityPocketListener implements View.OnClickListener {
    private final MyActivity a;

    MyActivityPocketListener(MyActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        PocketActivity.start(a);
    }
}
