/*
 * Back button of the pocket screen; all its behaviour comes from BackClickListener.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class PocketBackListener extends BackClickListener {

    PocketBackListener(PocketActivity activity) {
        super(activity);
    }
}
