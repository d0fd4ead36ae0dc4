package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.R;

/**
 * Shares the user's star analysis.
 */
class StarAnalysisShareListener implements View.OnClickListener {
    private final StarAnalysisActivity a;

    StarAnalysisShareListener(StarAnalysisActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.launch(a, a.getString(R.string.analysis_star), a.analysisView.getText().toString(), a.shareUrl(), "", 2);
    }
}
