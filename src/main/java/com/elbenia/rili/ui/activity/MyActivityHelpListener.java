/*
 * Opens the feedback screen.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * The help item: feedback to the app's makers.
 */
class MyActivityHelpListener implements View.OnClickListener {
    private final MyActivity activity;

    MyActivityHelpListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedBackActivity.launch(activity);
    }
}
