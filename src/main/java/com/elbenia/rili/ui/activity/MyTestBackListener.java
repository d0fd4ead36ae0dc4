/*
 * Passes the tests screen to BackClickListener, which handles the back tap.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class MyTestBackListener extends BackClickListener {

    MyTestBackListener(MyTestActivity activity) {
        super(activity);
    }
}
