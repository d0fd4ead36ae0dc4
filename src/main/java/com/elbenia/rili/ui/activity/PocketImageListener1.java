package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.AppConfig;

/**
 * The pocket's details page.
 */
class PocketImageListener1 implements View.OnClickListener {
    private final PocketActivity a;

    PocketImageListener1(PocketActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        YSRLWebActivity.goToPage(a, AppConfig.BASE_URL + "app/shareExt/pocket");
    }
}
