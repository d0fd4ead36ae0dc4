/*
 * Passes the home detail screen to BackClickListener, which handles the back tap.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class HomeDetailBackListener extends BackClickListener {

    HomeDetailBackListener(HomeDetailActivity activity) {
        super(activity);
    }
}
