package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * Leaves the screen.
 */
class AnalysisDetailsBackListener implements View.OnClickListener {
    private final AnalysisResultDetailsActivity a;

    AnalysisDetailsBackListener(AnalysisResultDetailsActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.goBack();
    }
}
