package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * The help item: feedback to the app's makers.
 */
class MyActivityMenuListener3 implements View.OnClickListener {
    private final MyActivity a;

    MyActivityMenuListener3(MyActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        FeedBackActivity.launch(a);
    }
}
