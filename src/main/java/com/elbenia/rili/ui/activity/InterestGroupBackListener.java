/*
 * Passes the interest group screen to BackClickListener, which handles the back tap.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class InterestGroupBackListener extends BackClickListener {

    InterestGroupBackListener(InterestGroupActivity activity) {
        super(activity);
    }
}
