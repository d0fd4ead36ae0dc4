/*
 * Positive button of the post detail screen's delete dialog: it asks the server to delete
 * activity.postId. Only on success does it show a toast and finish the screen; a failure goes to
 * FailureToastCallback's own handling, and the screen stays open.
 */
package com.elbenia.rili.ui.activity;

import android.content.DialogInterface;

import com.elbenia.rili.R;
import com.elbenia.rili.controller.ApiController;
import com.elbenia.rili.utils.UiUtils;

import org.json.JSONObject;

/**
 * Deletes the post, then closes the screen.
 */
class PostDetailDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final PostDetailActivity activity;

    PostDetailDeleteConfirmListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiController.getInstance(activity).deletePost(activity.postId, new FailureToastCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                UiUtils.showToast(R.string.post_deleted);
                // Finishing inside the callback means the screen closes only after the server has
                // confirmed the delete.
                activity.finish();
            }
        });
    }
}
