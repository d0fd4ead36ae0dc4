/*
 * Share button of the star analysis: it shares the analysis text currently shown, under a fixed
 * title, with the screen's own share link.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.R;

/**
 * Shares the user's star analysis.
 */
class StarAnalysisShareListener implements View.OnClickListener {
    private final StarAnalysisActivity activity;

    StarAnalysisShareListener(StarAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Whatever text the last tab click put into analysisView is what gets shared.
        ShareActivity.launch(activity, activity.getString(R.string.analysis_star), activity.analysisView.getText().toString(), activity.shareUrl(), "", 2);
    }
}
