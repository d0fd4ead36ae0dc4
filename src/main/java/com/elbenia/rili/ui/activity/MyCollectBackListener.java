package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Leaves the screen.
 */
class MyCollectBackListener implements View.OnClickListener {
    private final MyCollectActivity a;

    MyCollectBackListener(MyCollectActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.goBack();
    }
}
