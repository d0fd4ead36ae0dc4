/*
 * Click handler that opens the pocket's page, AppConfig.BASE_URL plus a fixed path, in the in-app
 * web screen.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.AppConfig;

/**
 * The pocket's details page.
 */
class PocketDetailListener implements View.OnClickListener {
    private final PocketActivity activity;

    PocketDetailListener(PocketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The one-argument goToPage sets no title extra, so the web screen's title fills in once
        // the page finishes.
        YSRLWebActivity.goToPage(activity, AppConfig.BASE_URL + "app/shareExt/pocket");
    }
}
