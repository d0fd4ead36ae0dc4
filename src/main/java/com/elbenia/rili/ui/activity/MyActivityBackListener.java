/*
 * Passes the "My" screen to BackClickListener, which handles the back tap.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class MyActivityBackListener extends BackClickListener {

    MyActivityBackListener(MyActivity activity) {
        super(activity);
    }
}
