/*
 * Reuses WxOrderHandler's order flow and overrides only pay, handing the orderInfo field of the
 * server's order JSON to PayService.alipay and returning its result.
 */
package com.elbenia.rili.ui.activity;

import com.elbenia.rili.pay.PayService;

import org.json.JSONObject;

/**
 * The order the server made, paid with Alipay as the WeChat one is.
 */
class AlipayOrderHandler extends WxOrderHandler {

    AlipayOrderHandler(OrderSubmitActivity activity) {
        super(activity);
    }

    /** Pays the order with the order string the server signed for Alipay. */
    @Override
    boolean pay(JSONObject order) {
        return PayService.alipay(order.optString("orderInfo"));
    }
}
