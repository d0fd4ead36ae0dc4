/*
 * Send button of the post screen. It trims the typed text and refuses empty input with a toast.
 * Otherwise it disables the button and sends either a reply or a new post through one shared
 * callback. Success closes the screen with RESULT_OK, so a caller that started it for a result can
 * reload; failure re-enables the button.
 */
package com.elbenia.rili.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.elbenia.rili.R;
import com.elbenia.rili.controller.ApiController;
import com.elbenia.rili.utils.UiUtils;

import org.json.JSONObject;

/**
 * Sends the text, unless it is empty: a reply to the post, or else a new post (into the group,
 * when there is one); once sent the screen closes, its result OK.
 */
class PostSubmitListener implements View.OnClickListener {
    private final PostActivity activity;

    PostSubmitListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Because of the trim, text made only of spaces or line breaks counts as empty.
        String content = activity.contentEdit.getText().toString().trim();
        if (content.isEmpty()) {
            UiUtils.showToast(R.string.post_empty);
            return;
        }
        // Disabled before the request so that a second tap cannot send twice; only onFailure turns
        // it back on, since success closes the screen.
        v.setEnabled(false);
        FailureToastCallback callback = new FailureToastCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                UiUtils.showToast(R.string.post_sent);
                activity.setResult(PostActivity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onFailure(Throwable e, String response) {
                // Re-enabled before the failure toast so that the user can retry.
                v.setEnabled(true);
                super.onFailure(e, response);
            }
        };
        // A postId that is present means a reply; otherwise addPost sends a new post with the
        // screen's groupId.
        if (!TextUtils.isEmpty(activity.postId)) {
            ApiController.getInstance(activity).replyPost(activity.postId, content, callback);
        } else {
            ApiController.getInstance(activity).addPost(activity.groupId, content, callback);
        }
    }
}
