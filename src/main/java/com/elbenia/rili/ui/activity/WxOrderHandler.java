/*
 * Callback for the order request. On success, pay() runs on a new thread and posts its outcome to
 * the screen's handler. On failure, the loading dialog is closed before the usual toast.
 */
package com.elbenia.rili.ui.activity;

import com.elbenia.rili.R;
import com.elbenia.rili.pay.PayService;

import org.json.JSONObject;

/**
 * The order the server made, paid with WeChat Pay off the main thread; the answer goes to the
 * screen's handler (arg1 1 when paid, obj why not).
 */
class WxOrderHandler extends FailureToastCallback {
    final OrderSubmitActivity activity;

    WxOrderHandler(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final JSONObject order) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean paid = pay(order);
                // Example: a failed payment posts what 0 and arg1 0, with the pay_not_done string
                // as obj; a successful one posts arg1 1 with an empty obj.
                activity.handler.obtainMessage(0, paid ? 1 : 0, 0, paid ? "" : activity.getString(R.string.pay_not_done)).sendToTarget();
            }
        }).start();
    }

    /** Pays the order with the prepay id the server got from WeChat Pay. */
    boolean pay(JSONObject order) {
        // A missing prepayId becomes an empty string through optString.
        return PayService.wxPay(order.optString("prepayId"));
    }

    @Override
    public void onFailure(Throwable e, String response) {
        // The loading dialog is closed here only on the failure path; the success path leaves it
        // to whoever handles the message.
        activity.dismissLoadingDialog();
        super.onFailure(e, response);
    }
}
