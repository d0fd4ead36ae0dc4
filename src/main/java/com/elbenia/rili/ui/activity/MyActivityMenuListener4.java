package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.AppConfig;

/**
 * The about item: the app's about page.
 */
class MyActivityMenuListener4 implements View.OnClickListener {
    private final MyActivity a;

    MyActivityMenuListener4(MyActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        YSRLWebActivity.goToPage(a, AppConfig.BASE_URL + "app/shareExt/about");
    }
}
