/*
 * Starts PocketActivity.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Opens the blessing pocket.
 */
class MyActivityPocketListener implements View.OnClickListener {
    private final MyActivity activity;

    MyActivityPocketListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PocketActivity.start(activity);
    }
}
