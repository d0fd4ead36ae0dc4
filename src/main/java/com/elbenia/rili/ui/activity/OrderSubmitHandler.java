/*
 * Handles payment results on the main thread and passes them to the order form.
 */
package com.elbenia.rili.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elbenia.rili.utils.UiUtils;

/**
 * A payment's answer, on the main thread: arg1 is 1 when paid, obj says why not, which shows as a
 * toast.
 */
class OrderSubmitHandler extends Handler {
    private final OrderSubmitActivity activity;

    OrderSubmitHandler(OrderSubmitActivity activity) {
        // Bound to the main looper, so handleMessage runs on the UI thread even when the message
        // is sent from another thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the toast and the callback, whatever the outcome.
        activity.dismissLoadingDialog();
        if (msg.arg1 != 1) {
            // Any arg1 other than 1 counts as failure, and obj is shown as the toast text.
            UiUtils.showToast((String) msg.obj);
        }
        // Called for success and failure alike; obj is passed in both cases.
        activity.onPayResult(msg.arg1 == 1, (String) msg.obj);
    }
}
