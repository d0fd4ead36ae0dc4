/*
 * Back button of the post screen; all its behaviour comes from BackClickListener.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class PostBackListener extends BackClickListener {

    PostBackListener(PostActivity activity) {
        super(activity);
    }
}
