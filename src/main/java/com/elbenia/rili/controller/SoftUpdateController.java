/*
 * Asks the server for software update information, using only the common request parameters.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class SoftUpdateController extends BaseController {

    public SoftUpdateController(Context context) {
        super(context);
    }

    public void findSoftUpdate(ResultCallback callback) {
        RequestParams params = new RequestParams();
        post("app/softUpdate/findSoftUpdate", params, callback);
    }
}
