/*
 * Back button of the post detail screen; all its behaviour comes from BackClickListener.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class PostDetailBackListener extends BackClickListener {

    PostDetailBackListener(PostDetailActivity activity) {
        super(activity);
    }
}
