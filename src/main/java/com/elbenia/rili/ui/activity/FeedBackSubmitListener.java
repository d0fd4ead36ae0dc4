/*
 * Sends trimmed feedback text through FeedBackController. The activity's canSubmit flag prevents a
 * second send while one is in flight. Success thanks the user and closes the screen; failure
 * re-enables sending.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import com.elbenia.rili.R;
import com.elbenia.rili.controller.FeedBackController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.utils.UiUtils;
import org.json.JSONObject;

/**
 * Sends the feedback once, unless it is empty; then thanks and closes.
 */
class FeedBackSubmitListener implements View.OnClickListener {
    private final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String content = activity.contentEdit.getText().toString().trim();
        // Whitespace-only text counts as empty and is never sent.
        if (content.isEmpty()) {
            UiUtils.showToast(R.string.feedback_empty);
        } else if (activity.canSubmit) {
            // Cleared before the request so further taps are ignored until the answer arrives.
            // Only a failure sets it back, since success closes the screen.
            activity.canSubmit = false;
            // The text is kept on the activity before sending; success and failure both leave it
            // there.
            activity.draft = content;
            FeedBackController.getInstance(activity).addTextFeedback(content, new ResultCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    UiUtils.showToast(R.string.feedback_thanks);
                    activity.finish();
                }

                @Override
                public void onFailure(Throwable e, String response) {
                    // Re-enabled so the user can tap again to retry the same text.
                    activity.canSubmit = true;
                    UiUtils.showToast(R.string.http_request_failure);
                }
            });
        }
    }
}
