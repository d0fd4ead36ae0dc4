/*
 * Base answer handler for JSON requests whose failures should show as a toast. Subclasses add
 * onSuccess and can call super.onFailure after their own cleanup.
 */
package com.elbenia.rili.ui.activity;

import android.text.TextUtils;

import com.elbenia.rili.R;
import com.elbenia.rili.controller.JsonHandler;
import com.elbenia.rili.utils.UiUtils;

/**
 * An answer whose failure shows as a toast: the server's message, or that the request failed.
 */
class FailureToastCallback extends JsonHandler {

    @Override
    public void onFailure(Throwable e, String response) {
        // TextUtils.isEmpty is true for both a null and an empty message, so both fall back to the
        // generic failure text.
        if (TextUtils.isEmpty(e.getMessage())) {
            UiUtils.showToast(R.string.http_request_failure);
        } else {
            UiUtils.showToast(e.getMessage());
        }
    }
}
