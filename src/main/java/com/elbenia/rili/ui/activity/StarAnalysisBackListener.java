/*
 * Back button of the star analysis screen; all its behaviour comes from BackClickListener.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class StarAnalysisBackListener extends BackClickListener {

    StarAnalysisBackListener(StarAnalysisActivity activity) {
        super(activity);
    }
}
