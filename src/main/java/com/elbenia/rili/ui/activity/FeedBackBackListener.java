/*
 * Passes the feedback screen to BackClickListener, which handles the back tap.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class FeedBackBackListener extends BackClickListener {

    FeedBackBackListener(FeedBackActivity activity) {
        super(activity);
    }
}
