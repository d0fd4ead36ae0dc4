package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Leaves the screen.
 */
class StarAnalysisBackListener implements View.OnClickListener {
    private final StarAnalysisActivity a;

    StarAnalysisBackListener(StarAnalysisActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.goBack();
    }
}
