package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Leaves the screen.
 */
class AnalysisBackListener implements View.OnClickListener {
    private final AnalysisActivity a;

    AnalysisBackListener(AnalysisActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.goBack();
    }
}
