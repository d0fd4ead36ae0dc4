/*
 * Delegates entirely to the screen's showDeleteDialog; the button is visible only when show()
 * found the post to be the user's own.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * The author's delete: asks to confirm first.
 */
class PostDetailTopRightListener implements View.OnClickListener {
    private final PostDetailActivity activity;

    PostDetailTopRightListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}
