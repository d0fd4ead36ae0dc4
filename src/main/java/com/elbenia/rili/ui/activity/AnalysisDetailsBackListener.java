/*
 * Bound to AnalysisResultDetailsActivity, a click runs goBack on it.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class AnalysisDetailsBackListener extends BackClickListener {

    AnalysisDetailsBackListener(AnalysisResultDetailsActivity activity) {
        super(activity);
    }
}
