/*
 * Positive button of the list screen's delete dialog; it accepts the screen in its constructor but
 * keeps no reference to it.
 */
package com.elbenia.rili.ui.activity;

import android.content.DialogInterface;

/**
 * The list's delete confirmed: a list names no one post to delete, so nothing is deleted and the
 * dialog closes.
 */
class PostListDeleteConfirmListener implements DialogInterface.OnClickListener {

    PostListDeleteConfirmListener(PostListActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
