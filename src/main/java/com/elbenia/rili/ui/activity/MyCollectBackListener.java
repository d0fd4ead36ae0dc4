/*
 * Passes the collections screen to BackClickListener, which handles the back tap.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class MyCollectBackListener extends BackClickListener {

    MyCollectBackListener(MyCollectActivity activity) {
        super(activity);
    }
}
