package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class HomeDetailBackListener extends BackClickListener {

    HomeDetailBackListener(HomeDetailActivity a) {
        super(a);
    }
}
