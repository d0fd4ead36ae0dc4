package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * The author's delete: asks to confirm first.
 */
class PostDetailTopRightListener implements View.OnClickListener {
    private final PostDetailActivity a;

    PostDetailTopRightListener(PostDetailActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.showDeleteDialog();
    }
}
