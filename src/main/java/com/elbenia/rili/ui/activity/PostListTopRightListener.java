/*
 * Uses the same delegation as the post detail's top-right handler, but calls the list screen's
 * showDeleteDialog.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * The top bar's delete, which a list does not show (its layout hides it; only a post's author
 * sees it on the post): asks to confirm.
 */
class PostListTopRightListener implements View.OnClickListener {
    private final PostListActivity activity;

    PostListTopRightListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}
