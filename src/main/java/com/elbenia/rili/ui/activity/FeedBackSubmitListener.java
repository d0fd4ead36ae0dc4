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
    private final FeedBackActivity a;

    FeedBackSubmitListener(FeedBackActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        final String content = a.contentEdit.getText().toString().trim();
        if (content.isEmpty()) {
            UiUtils.showToast(R.string.feedback_empty);
        } else if (a.canSubmit) {
            a.canSubmit = false;
            a.draft = content;
            FeedBackController.getInstance(a).addTextFeedback(content, new ResultCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    UiUtils.showToast(R.string.feedback_thanks);
                    a.finish();
                }

                @Override
                public void onFailure(Throwable e, String response) {
                    a.canSubmit = true;
                    UiUtils.showToast(R.string.http_request_failure);
                }
            });
        }
    }
}
