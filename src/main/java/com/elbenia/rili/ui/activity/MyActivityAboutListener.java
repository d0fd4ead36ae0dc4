/*
 * Opens the about page as a web page under the app's base URL.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.AppConfig;

/**
 * The about item: the app's about page.
 */
class MyActivityAboutListener implements View.OnClickListener {
    private final MyActivity activity;

    MyActivityAboutListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The address is BASE_URL with the about path appended.
        YSRLWebActivity.goToPage(activity, AppConfig.BASE_URL + "app/shareExt/about");
    }
}
