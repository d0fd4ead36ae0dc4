/*
 * Back button of the post list screen; all its behaviour comes from BackClickListener.
 */
package com.elbenia.rili.ui.activity;

/**
 * Leaves the screen.
 */
class PostListBackListener extends BackClickListener {

    PostListBackListener(PostListActivity activity) {
        super(activity);
    }
}
