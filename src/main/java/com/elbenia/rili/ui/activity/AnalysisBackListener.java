/*
 * A BackClickListener bound to AnalysisActivity, so a click calls its goBack.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class AnalysisBackListener extends BackClickListener {

    AnalysisBackListener(AnalysisActivity activity) {
        super(activity);
    }
}
