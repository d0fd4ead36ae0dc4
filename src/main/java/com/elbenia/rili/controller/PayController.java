/*
 * Requests payment data from the server for WeChat Pay or Alipay. Each method sends fee as an
 * integer amount and dtId to a fixed path through the inherited sendRequest, and the reply goes to
 * the given handler.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class PayController extends BaseController {

    public PayController(Context context){
        super(context);
    }

    public void wxUnifiedOrder(int fee,String dtId,JsonHandler handler){
        RequestParams params = new RequestParams();
        params.put("fee",fee);
        params.put("dtId",dtId);
        sendRequest("app/wxpay/unifiedorder",params,handler);
    }

    public void alipaySign(int fee,String dtId,JsonHandler handler){
        RequestParams params = new RequestParams();
        params.put("fee",fee);
        params.put("dtId",dtId);
        sendRequest("app/alipay/sign",params,handler);
    }

}
